/*
 * Routes IPC message ids to the profile proxies. One instance is built per side by forBack or
 * forFore and reports its id list to the IPC center. onIpcCall dispatches each call by id, and for
 * 18 and 4103 also by the plugin.request int in the incoming bundle. It returns 0 for a listed id
 * and -1 for any other id, even when a plugin.request value matches no branch.
 */
package meri.profile.service;

import android.os.Bundle;

import com.tencent.qqpimsecure.sharknet.ProfileProcessProxy;
import com.tencent.server.base.IpcCenter;

import java.util.ArrayList;
import java.util.Arrays;

import meri.profile.service.account.AccountProfileServiceProxy;
import meri.profile.service.account.PicManagerServiceProxy;
import meri.profile.service.account.kv.AccountKvProfileServiceProcessProxy;
import meri.profile.service.configfile.ConfigFileProfileService;

/**
 * The profile services' IPC receivers. forBack() takes, in the background process, the calls of the
 * other processes: 18 full-upload registrations (plugin.request 22 register, 23 unregister), 38 the
 * key-value profile, 41 changed config files, 48 account sync, 49 the account key-value store, 52
 * picture uploads. forFore() takes, in the other processes, what the background process asks or
 * tells them: 4103 full uploads (plugin.request 21 the full list, 23 the upload's result), 4121 the
 * account, 4122 account key-value changes and results, 4123 picture results.
 */
public final class ProfileIpcReceiver implements IpcCenter.IIpcReceiverEx {
	private final ArrayList<Integer> mIds;

	private ProfileIpcReceiver(Integer... ids) {
		// Copied into an ArrayList because getRegisterMsgIds returns this list itself, and
		// Arrays.asList alone gives a fixed-size list.
		mIds = new ArrayList<Integer>(Arrays.asList(ids));
	}

	public static ProfileIpcReceiver forBack() {
		return new ProfileIpcReceiver(18, 38, 41, 48, 49, 52);
	}

	public static ProfileIpcReceiver forFore() {
		return new ProfileIpcReceiver(4103, 4121, 4122, 4123);
	}

	@Override
	public ArrayList<Integer> getRegisterMsgIds() {
		return mIds;
	}

	@Override
	public int onIpcCall(int ipcMsg, Bundle inBundle, Bundle outBundle) {
		switch (ipcMsg) {
		case 18:
			// A missing plugin.request reads as -1 and matches no branch, so the call is dropped
			// but still answered with 0.
			if (inBundle.getInt("plugin.request", -1) == 22) {
				ProfileProcessProxy.getInstance().handleReisterProfileFullUpload(inBundle);
			} else if (inBundle.getInt("plugin.request", -1) == 23) {
				ProfileProcessProxy.getInstance().handleUnregsterProfileFullUpload(inBundle);
			}
			break;
		case 4103:
			// the full list comes back as Serializable structs
			inBundle.setClassLoader(ProfileProcessProxy.class.getClassLoader());
			if (inBundle.getInt("plugin.request", -1) == 21) {
				ProfileProcessProxy.getInstance().handleB2FGetFullUploadJce(inBundle, outBundle);
			} else if (inBundle.getInt("plugin.request", -1) == 23) {
				ProfileProcessProxy.getInstance().handleB2FEnqueueFullUploadResultCallback(inBundle, outBundle);
			}
			break;
		case 38:
			ProfileServiceProcessProxy.getSingleton().handleIpc(inBundle, outBundle);
			break;
		case 41:
			// the changed files come as UpdateInfo parcelables
			inBundle.setClassLoader(ConfigFileProfileService.class.getClassLoader());
			ConfigFileProfileService.getInstance().handleConfigFileUpdate(inBundle);
			break;
		case 48:
			AccountProfileServiceProxy.getSingleton().handleIpc(inBundle, outBundle);
			break;
		case 49:
			AccountKvProfileServiceProcessProxy.getSingleton().handleForeIpc(inBundle, outBundle);
			break;
		case 52:
			PicManagerServiceProxy.getInstance().handleIpc(inBundle, outBundle);
			break;
		case 4121:
			AccountProfileServiceProxy.getSingleton().handleIpcBg(inBundle, outBundle);
			break;
		case 4122:
			AccountKvProfileServiceProcessProxy.getSingleton().handleIpcBg(inBundle, outBundle);
			break;
		case 4123:
			PicManagerServiceProxy.getInstance().handleIpcBg(inBundle, outBundle);
			break;
		default:
			// -1 tells the caller the id was not handled; nothing is written to outBundle.
			return -1;
		}
		return 0;
	}
}
