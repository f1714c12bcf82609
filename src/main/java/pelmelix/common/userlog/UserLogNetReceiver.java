/*
 * A broadcast receiver, registered once through register on the application context, for
 * connectivity and time-set broadcasts. register pushes the current network first, so the user log
 * has a net type before any broadcast arrives. Each connectivity broadcast repeats that read
 * through updateNetType, which chains getApnNetType into UserLogCloudCmd's conversion. A time-set
 * broadcast is handed to UserLog.
 */
package pelmelix.common.userlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import pelmelix.common.utils.Log;

/**
 * Keeps the user log's view of the phone in step: the network type, on which automatic uploads depend
 * (UserLogCloudCmd.setNetTypeNow), and the clock, whose change drops the files dated ahead and
 * re-reads the settings (UserLog.respondSystemTimeChange).
 * The network is first told as an APN type (below), then turned into the user log's own type by
 * UserLogCloudCmd.getApnNetTypeToENetType: wifi 1, mobile through a proxy 2, mobile 3, none 0.
 */
public class UserLogNetReceiver extends BroadcastReceiver {
	private static final String TAG = "UserLogNetReceiver";

	/**
	 * These are the codes getApnNetType returns, and they differ from the converted net types:
	 * wifi is 3 here but 1 after conversion.
	 */
	public static final byte APN_UNKNOWN = 0;
	public static final byte APN_MOBILE_PROXY = 1;
	public static final byte APN_MOBILE = 2;
	public static final byte APN_WIFI = 3;
	public static final byte APN_NONE = 4;

	/**
	 * Becomes non-null on the first register and is never cleared here, so it guards against a
	 * second registration.
	 */
	private static UserLogNetReceiver sReceiver;

	/** Sets the current network type and listens for later changes; once per process. */
	public static synchronized void register(Context context) {
		if (sReceiver != null) {
			return;
		}
		// The application context is preferred so that the registration is not tied to the
		// caller's own context. A context that has no application context is used as it is.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Runs before registering so that the net type is set even if no connectivity broadcast
		// comes soon.
		updateNetType(app);
		sReceiver = new UserLogNetReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		app.registerReceiver(sReceiver, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent or action matches neither branch and is ignored.
		String action = intent == null ? null : intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			updateNetType(context);
		} else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
			Log.i(TAG, "time set");
			UserLog.respondSystemTimeChange();
		}
	}

	static void updateNetType(Context context) {
		byte apn = getApnNetType(context);
		int netType = UserLogCloudCmd.getApnNetTypeToENetType(apn);
		Log.i(TAG, "apn " + apn + " net type " + netType);
		UserLogCloudCmd.setNetTypeNow(netType);
	}

	/** The active network as an APN type. */
	@SuppressWarnings("deprecation")
	public static byte getApnNetType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			// No active network, or one that is not connected, reads as APN_NONE, which the
			// conversion turns into 0.
			if (info == null || !info.isConnected()) {
				return APN_NONE;
			}
			switch (info.getType()) {
				case ConnectivityManager.TYPE_WIFI:
				// Ethernet is reported as wifi, so it counts as net type 1 for uploads.
				case ConnectivityManager.TYPE_ETHERNET:
					return APN_WIFI;
				case ConnectivityManager.TYPE_MOBILE:
					// A mobile network is split by whether the system reports a default proxy:
					// with one it is APN_MOBILE_PROXY (1), otherwise APN_MOBILE (2).
					return cm.getDefaultProxy() != null ? APN_MOBILE_PROXY : APN_MOBILE;
				default:
					return APN_UNKNOWN;
			}
		} catch (Throwable t) {
			Log.e(TAG, t);
			return APN_UNKNOWN;
		}
	}
}
