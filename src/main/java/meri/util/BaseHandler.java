/*
 * Wraps dispatchMessage, the single entry through which the Looper delivers each message. That
 * covers the message's Runnable, the Callback and handleMessage alike; errors go to
 * BasePiApplication.handleCatchException.
 */
package meri.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.server.base.BasePiApplication;

/**
 * A Handler whose message handling cannot take its thread down: what it throws is caught and reported.
 */
public class BaseHandler extends Handler {

	public BaseHandler(Looper looper) {
		super(looper);
	}

	public BaseHandler(Looper looper, Handler.Callback callback) {
		super(looper, callback);
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			super.dispatchMessage(msg);
		} catch (Throwable t) {
			BasePiApplication.handleCatchException(t);
		}
	}
}
