package pelmelix.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.server.base.BasePiApplication;

/**
 * A Service whose start, bind and unbind (doOnStart, doOnBind, doOnUnbind) cannot take the process down.
 */
public abstract class BaseSafeIntentService extends Service {

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		try {
			doOnStart(intent, startId);
		} catch (Throwable t) {
			BasePiApplication.handleCatchException(t);
		}
		return START_NOT_STICKY;
	}

	@Override
	public final IBinder onBind(Intent intent) {
		try {
			return doOnBind(intent);
		} catch (Throwable t) {
			BasePiApplication.handleCatchException(t);
			return null;
		}
	}

	@Override
	public final boolean onUnbind(Intent intent) {
		try {
			return doOnUnbind(intent);
		} catch (Throwable t) {
			BasePiApplication.handleCatchException(t);
			return false;
		}
	}

	public void doOnStart(Intent intent, int startId) {
	}

	public IBinder doOnBind(Intent intent) {
		return null;
	}

	public boolean doOnUnbind(Intent intent) {
		return false;
	}
}
