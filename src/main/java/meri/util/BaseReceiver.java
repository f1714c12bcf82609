/*
 * onReceive is final and only calls doOnRecv inside a catch of Throwable, so subclasses put their
 * work in doOnRecv and cannot bypass the guard. Errors go to
 * BasePiApplication.handleCatchException.
 */
package meri.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.server.base.BasePiApplication;

/**
 * A BroadcastReceiver whose work (doOnRecv) cannot take the process down: what it throws is caught and reported.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			doOnRecv(context, intent);
		} catch (Throwable t) {
			BasePiApplication.handleCatchException(t);
		}
	}

	public abstract void doOnRecv(Context context, Intent intent);
}
