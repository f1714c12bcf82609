package meri.service.permission;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import meri.pluginsdk.CommonConst;

import pelmelix.common.utils.Log;

/**
 * Root on the phone (service id 11). This phone gives no root ("su" is absent or refuses), so root is
 * never got; scripts run in the app's own shell, with the app's rights.
 */
public class RootService {
	private static final String TAG = "RootService";

	public boolean isRootGot() {
		return false;
	}

	/** Asks for root; 0 when got, else MERI_ERR_REFUSE. */
	public int acquireRootSync() {
		return CommonConst.MeriErrCode.MERI_ERR_REFUSE;
	}

	/** Runs the commands in the shell and gives what they printed, or null when they cannot run. */
	public String runScript(int timeout, List<String> commands) {
		StringBuilder script = new StringBuilder();
		for (String command : commands) {
			script.append(command).append('\n');
		}
		return runScript(timeout, script.toString());
	}

	/** A timeout above 0 (milliseconds) stops the script when it runs longer, and gives null. */
	public String runScript(int timeout, String script) {
		try {
			Process process = new ProcessBuilder("sh", "-c", script).redirectErrorStream(true).start();
			final InputStream in = process.getInputStream();
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			Thread reader = new Thread("runScript") {
				@Override
				public void run() {
					byte[] buffer = new byte[4096];
					try {
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
					} catch (IOException e) {
						Log.w(TAG, "runScript", e);
					}
				}
			};
			reader.start();
			reader.join(timeout > 0 ? timeout : 0);
			if (reader.isAlive()) {
				process.destroy();
				return null;
			}
			process.waitFor();
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.w(TAG, "runScript", e);
			return null;
		}
	}

	/** Runs a command with root for another app; without root it is refused. */
	public boolean requestShareRootRunCmd(String cmd) {
		Log.i(TAG, "no root to share for: " + cmd);
		return false;
	}
}
