package pelmelix.common;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service of a plug-in's back part, run by the back process's plug-in manager (not an Android Service):
 * created once, started with intents, bound by class, destroyed when stopped.
 */
public abstract class BaseService {

	public void onCreate(Context context) {
	}

	public void onStart(Intent intent) {
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onUnbind(Intent intent) {
	}

	public void onDestroy() {
	}
}
