/*
 * Tracks the app's config files as profile records and reports their changes as diffs, using
 * action codes 0 full, 1 add, 2 delete and 3 modify. A profile is built for each file from its
 * name, update timestamp and checksum, and the file MD5 is computed only when details are wanted.
 * Full checks compare a freshly collected list against the stored image in ConfigFileProfileDB to
 * sort each file into add, delete or modify. Update-manager events are batched for ten seconds,
 * then forwarded over IPC or turned into modify diffs here, and a subscribed message does the same
 * for the game list. Diffs go to the registered OnProfileChangeCallback, or wait in cacheChanges
 * until monitorChange supplies one, and profileUpload sends them through ProfileUpload grouped by
 * action.
 */
package meri.profile.service.configfile;

import Protocol.MConfigUpdate.ClientConfInfo;
import Protocol.MProfileServer.ConfigProfile;

import android.os.Bundle;
import android.text.TextUtils;

import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.sharknet.ProfileSharePref;
import com.tencent.qqpimsecure.sharknet.ProfileUpload;
import com.tencent.qqpimsecure.sharknet.ProfileUploadCallback;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.QQSecureApplication;
import com.tencent.server.fore.ForeIpcCenter;
import com.tencent.task.proxy.ProfileTask;
import com.tencent.tcuser.util.ConvertUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import meri.profile.service.IProfileService;
import meri.service.MessageService;

import pelmelix.common.CallerIdent;
import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.update.IUpdateObserver;
import pelmelix.common.module.update.UpdateConfig;
import pelmelix.common.module.update.UpdateInfo;
import pelmelix.common.module.update.UpdateManager;
import pelmelix.common.tcc.TccDiff;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.UpdateUtil;

public class ConfigFileProfileService implements IProfileService {

	//---------------------------------------------------------
	// Static
	public static final String TAG = "ConfigFileProfileService";

	//---------------------------------------------------------
	// Variable

	ArrayList<DiffProfile> cacheChanges = new ArrayList<DiffProfile>();
	/**
	 * Whether this is non-null is what isMonitoringChange reports. getAllConfigProfile also uses
	 * it to decide whether to hash files eagerly.
	 */
	OnProfileChangeCallback mProfileChangeCallback = null;

	//---------------------------------------------------------
	// Constructor
	private static ConfigFileProfileService instance = null;

	/**
	 * Lazily creates the single instance and checks again under the class lock, so concurrent
	 * first calls build only one object.
	 */
	public static ConfigFileProfileService getInstance() {
		if (instance == null) {
			synchronized (ConfigFileProfileService.class) {
				if (instance == null) {
					instance = new ConfigFileProfileService();

				}
			}
		}
		return instance;
	}

	private ConfigFileProfileService() {
	}

	@Override
	public void registerCallback(ProfileUploadCallback cb) {
		// Falls back to 100 per update flag when no positive quantity is stored. For example, with
		// 5 flags the registered quantity is 500.
		int fullUploadQuantity = ConfigFileSharePref.getSingleton().getFullUploadQuantity();
		if (fullUploadQuantity <= 0) {
			fullUploadQuantity = UpdateConfig.UPDATE_FLAGS.length * 100;
		}
		Log.d(TAG, "fullUploadQuantity : " + fullUploadQuantity);
		ProfileUpload.getSingleton().registerProfileFullUpload(CallerIdent.getIdent(
				1, 0L), getProfileServiceID(),
				new ProfileFullUploadCallBack() {
					@Override
					public ArrayList<JceStruct> onFullUpload() {
						// isOnGotFull is raised around the synchronous collection so that
						// onFullUploadAsync calls arriving meanwhile return at once instead of
						// starting another fetch.
						isOnGotFull = true;
						ArrayList<JceStruct> allProfiles = getAllConfigProfile(false);
						isOnGotFull = false;
						return allProfiles;
					}

					@Override
					public void onFullUploadAsync(final ProfileFullGetCallback cb) {
						if (isOnGotFull) {
							return;
						} else {
							// The async fetch runs only while a change callback is registered. If
							// the task reports an error, it falls back to collecting profiles
							// locally through onFullUpload.
							if (isMonitoringChange()) {
								isOnGotFull = true;
								new ProfileTask().getAllProfiles(getProfileServiceID(), 
										new ProfileTask.IProfileTaskCallback() {
											@Override
											public void onGot(int profileId, ArrayList<JceStruct> profiles) {
												Log.i(TAG, "onFullUploadAsync|onGot");
												cb.onGot(profiles);
												isOnGotFull = false;
											}

											@Override
											public void onErr(int profileId) {
												Log.i(TAG, "onFullUploadAsync|onErr");
												cb.onGot(onFullUpload());
												isOnGotFull = false;
											}

										}, false);
							}
						}
					}
				},
				cb, fullUploadQuantity);
	}

	@Override
	public void updateFullUploadQuantity(int quantity) {
		ConfigFileSharePref.getSingleton().updateFullUploadQuantity(quantity);
	}

	@Override
	public void fullCheck(final OnProfileChangeCallback cb) {
		Log.i(TAG, "fullCheck");

		// Clears any stored exception flag for this service ID before the fresh check starts.
		if (ProfileSharePref.getSingleton().isProfileException(ConfigFileProfileService.this.getProfileServiceID())) {
			ProfileSharePref.getSingleton().setProfileException(
					ConfigFileProfileService.this.getProfileServiceID(),
					false);
		}

		// Blocks async full uploads while the task runs. Both onGot and onErr reset the flag.
		isOnGotFull = true;
		new ProfileTask().getAllProfiles(getProfileServiceID(), new ProfileTask.IProfileTaskCallback() {
			@Override
			public void onGot(int profileId, ArrayList<JceStruct> profiles) {
				Log.i(TAG, "fullCheck|onGot");
				cb.onChange(fullCheck(profiles));
				isOnGotFull = false;
			}

			@Override
			public void onErr(int profileId) {
				Log.i(TAG, "fullCheck|onErr");
				// On task error, profiles are collected locally with isFullcheck true, so MD5s are
				// not copied from the image. The private fullCheck fills them only for changed or
				// new files.
				cb.onChange(fullCheck(getAllConfigProfile(true)));
				isOnGotFull = false;
			}

		}, true);
	}

	/**
	 * Matches profiles to image entries by fileName and mutates real, removing matched entries so
	 * the remainder counts as additions. Example: image {a, b} and real {a', c}, where a' differs
	 * from a, give a' as modify, b as delete with updateTime 0, and c as add.
	 */
	private ArrayList<DiffProfile> fullCheck(ArrayList<JceStruct> real) {//TODO: 全量检查的时候，是否需要重新取md5
		ArrayList<DiffProfile> diffs = new ArrayList<DiffProfile>();

		// Null or empty input yields no diffs, so nothing is reported as deleted even when the
		// image has entries.
		if (real == null || real.size() == 0) {
			return diffs;
		}

		ArrayList<ConfigProfile> image = ConfigFileProfileDB.getSingleton().getAllImage();
		// With no stored image, every real profile is reported once under action 0, without MD5
		// patching.
		if (image == null || image.size() == 0) {
			Log.i(TAG, "fullCheck|AllReport size:" + real.size());
			add2DiffProfile(diffs, real, 0);
			return diffs;
		}

		LinkedList<JceStruct> modifyList = new LinkedList<JceStruct>();
		LinkedList<JceStruct> deleteList = new LinkedList<JceStruct>();

		for (ConfigProfile oldProfile : image) {
			// Image entries with blank names are skipped, so they are never reported as deleted.
			if (oldProfile != null && oldProfile.fileName != null && !oldProfile.fileName.trim().equals("")) {
				ConfigProfile matchedProfile = null;
				for (JceStruct jce : real) {
					ConfigProfile newProfile = (ConfigProfile) jce;
					if (newProfile.fileName.equals(oldProfile.fileName)) {
						matchedProfile = newProfile;
						// equals ignores fileMd5, so the MD5 is recomputed only for files whose
						// timestamp, checksum or updateTime changed. The game list is left as it
						// is.
						if (!equals(newProfile, oldProfile)) {
							if (!newProfile.fileName.equals(GAME_LIST_NAME)) {//游戏白名单单独检查
								patchDetailInfo(newProfile);
							}

							modifyList.add(newProfile);
							break;
						}
					}
				}

				if (matchedProfile == null) {
					oldProfile.updateTime = 0;
					deleteList.add(oldProfile);
				} else {
					// Removing the match leaves only unmatched profiles in real, and these become
					// the add group below.
					real.remove(matchedProfile);
				}
			}
		}

		int addSize = real.size();
		// Newly added files get their MD5 computed before being reported.
		for (int i = 0; i < addSize; i++) {
			patchDetailInfo((ConfigProfile) real.get(i));
		}

		// action codes: 0 full, 1 add, 2 delete, 3 modify
		add2DiffProfile(diffs, modifyList, 3);
		add2DiffProfile(diffs, deleteList, 2);

		add2DiffProfile(diffs, real, 1);
		return diffs;
	}

	@Override
	public void monitorChange(final OnProfileChangeCallback cb) {
		Log.i(TAG, "monitorChange :  cb == null? " + (cb == null) + "processType : " + BasePiApplication.getCurrentProcessRuntype());
		mProfileChangeCallback = cb;
		synchronized (cacheChanges) {
			if (cacheChanges.size() > 0) {
				mProfileChangeCallback.onChange(cacheChanges);
				cacheChanges.clear();
			}
		}
	}

	/**
	 * Resolves the file path through the update flag for the name and stores its MD5 in the
	 * profile. The game list is skipped. Hashing errors are logged and leave the previous fileMd5
	 * in place.
	 */
	private void patchDetailInfo(ConfigProfile profile) {
		Log.i(TAG, "patchDetailInfo" + profile.fileName);
		if (profile.fileName.equals(GAME_LIST_NAME)) {
			return;
		}
		String filePath = UpdateUtil.getFilePath(QQSecureApplication.getContext(), UpdateConfig.getFlagByFileName (profile.fileName));
		try {
			if (!TextUtils.isEmpty(filePath)) {
				profile.fileMd5 = TccDiff.fileMd5(filePath);
			}
			Log.w(TAG, "patchDetailInfo|fileMd5:" + profile.fileMd5);
		} catch (Throwable t) {
			Log.e(TAG, t);
		}
	}

	@Override
	public boolean isMonitoringChange() {
		Log.i(TAG, "isMonitoringChange : ");
		return mProfileChangeCallback == null ? false : true;
	}

	@Override
	public boolean UpdateImage(ArrayList<DiffProfile> diff) {
		// Writes the diffs into the DB image that later full checks and patchDetailFromImage
		// compare against. The result is the DB batch outcome.
		boolean ret = ConfigFileProfileDB.getSingleton().applyBatchOperation(diff);
		Log.i(TAG, "UpdateImage : " + ret);
		return ret;
	}

	@Override
	public void profileUpload(ArrayList<DiffProfile> diff, int source) {
		if (diff == null || diff.size() == 0) {
			return;
		}

		ArrayList<DiffProfile> diffs = new ArrayList<DiffProfile>(diff);

		ArrayList<JceStruct> modifyList = null;
		ArrayList<JceStruct> deleteList = null;
		ArrayList<JceStruct> addList = null;
		ArrayList<JceStruct> allList = null;

		for (DiffProfile d : diffs) {
			if (d == null || d.diffjce == null) {
				continue;
			}

			switch (d.action) {
			case 1: {
				if (addList == null) {
					addList = new ArrayList<JceStruct>();
				}
				addList.add(d.diffjce);
				break;
			}

			case 2: {
				if (deleteList == null) {
					deleteList = new ArrayList<JceStruct>();
				}
				deleteList.add(d.diffjce);
				break;
			}

			case 3: {
				if (modifyList == null) {
					modifyList = new ArrayList<JceStruct>();
				}
				modifyList.add(d.diffjce);
				break;
			}

			case 0: {
				if (allList == null) {
					allList = new ArrayList<JceStruct>();
				}
				allList.add(d.diffjce);
				break;
			}

			default:
				break;
			}
		}

		// Groups are sent in the order full, modify, delete, add, each as one ProfileUpload call
		// tagged with its action code.
		if (allList != null && allList.size() > 0) {
			ProfileUpload.getSingleton().profileUpload(CallerIdent.getIdent(
					1, 0L), getProfileServiceID(),
					0, allList, source);
			printList(allList, 0);
		}

		if (modifyList != null && modifyList.size() > 0) {
			ProfileUpload.getSingleton().profileUpload(CallerIdent.getIdent(
					1, 0L), getProfileServiceID(),
					3, modifyList, source);
			printList(modifyList, 3);
		}

		if (deleteList != null && deleteList.size() > 0) {
			ProfileUpload.getSingleton().profileUpload(CallerIdent.getIdent(
					1, 0L), getProfileServiceID(),
					2, deleteList, source);
			printList(deleteList, 2);
		}

		if (addList != null && addList.size() > 0) {
			ProfileUpload.getSingleton().profileUpload(CallerIdent.getIdent(
					1, 0L), getProfileServiceID(),
					1, addList, source);
			printList(addList, 1);
		}
	}

	@Override
	public int getProfileServiceID() {
		// This fixed ID keys the service in ProfileUpload, ProfileTask and the exception flag.
		return 5;
	}

	@Override
	public void logAll() {
	}

	//---------------------------------------------------------
	// Inner Methods

	private static final String GAME_LIST_NAME = "402050.dat";
	/**
	 * Builds one profile for each update flag whose file exists, plus the game list from the
	 * private files dir. MD5s are hashed at creation only when no callback is registered and the
	 * stored quantity is exactly 0. The game list is always hashed. Otherwise, except during a
	 * full check, MD5s are copied from the image or recomputed.
	 */
	public ArrayList<JceStruct> getAllConfigProfile(boolean isFullcheck) {
		boolean isGotDetail = false;
		if(!isMonitoringChange() && ConfigFileSharePref.getSingleton().getFullUploadQuantity() == 0) {
			isGotDetail = true;
		}
		Log.i(TAG, "getAllSoftProfile,isDetail:" + isGotDetail);
		ConfigProfile cp;
		ArrayList<JceStruct> allConfigProfiles = new ArrayList<JceStruct>();
		for (long flag : UpdateConfig.UPDATE_FLAGS) {
			cp = createConfigProfile(UpdateConfig.getFileNameByFlag(flag), 
					UpdateUtil.getFilePath(QQSecureApplication.getContext(), flag),
					UpdateUtil.getClientConfInfo(QQSecureApplication.getContext(), flag), isGotDetail);
			if (cp != null) {
				allConfigProfiles.add(cp);
			}
		}
		String path = getPrivateFilePath (GAME_LIST_NAME);
		cp = createConfigProfile (GAME_LIST_NAME, getPrivateFilePath (GAME_LIST_NAME), UpdateUtil.getFileClientConfInfo(path), true);
		if (cp != null) {
			allConfigProfiles.add(cp);
		}

		if(!isGotDetail && !isFullcheck) {
			patchDetailFromImage(allConfigProfiles);
		}
		return allConfigProfiles;
	}

	/**
	 * Reuses the stored MD5 when a profile equals its image entry. It recomputes the MD5 when the
	 * profile differs or has no entry, and an empty image means every profile is recomputed. The
	 * game list is skipped because it was hashed at creation.
	 */
	private void patchDetailFromImage(ArrayList<JceStruct> allProfiles) {
		Log.i(TAG, "patchDetailFromImage");
		ArrayList<ConfigProfile> image = ConfigFileProfileDB.getSingleton().getAllImage();
		if(image == null || image.size() == 0) {
			int size = allProfiles.size();
			for (int i = 0; i < size; i++) {
				patchDetailInfo((ConfigProfile) allProfiles.get(i));
			}
			return;
		}

		boolean isMatched = false;
		for (JceStruct jce : allProfiles) {
			isMatched = false;
			ConfigProfile newProfile = (ConfigProfile) jce;
			if (newProfile.fileName.equals(GAME_LIST_NAME)) {//游戏白名单单独检查
				continue;
			}
			for (ConfigProfile oldProfile : image) {
				if (oldProfile != null && oldProfile.fileName != null && !oldProfile.fileName.trim().equals("")) {
					if (newProfile.fileName.equals(oldProfile.fileName)) {
						isMatched = true;
						if (!equals(newProfile, oldProfile)) {
							patchDetailInfo(newProfile);
						} else {
							newProfile.fileMd5 = oldProfile.fileMd5;
						}
						break;
					}
				}
			}
			if (!isMatched) {
				patchDetailInfo(newProfile);
			}
		}
	}

	/**
	 * Returns null when the name or path is empty or the file is missing, so callers drop that
	 * file. timeStamp and checkSum (the hex of md5Bin) come from confInfo, and a null confInfo
	 * leaves both at their defaults.
	 */
	private ConfigProfile createConfigProfile(String fileName, String filePath, ClientConfInfo confInfo, boolean isGotDetail) {
		if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
			Log.w(TAG, "createConfigProfile|TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath) || !new File(filePath).exists()");
			return null;
		}

		Log.w(TAG, "createConfigProfile|fileName:" + fileName + " filePath:" + filePath);

		ConfigProfile cp = new ConfigProfile();
		cp.fileName = fileName;

		if (confInfo != null) {
			Log.w(TAG, "createConfigProfile|timeStamp:" + cp.timeStamp);
			cp.timeStamp = confInfo.timestamp;
			if (confInfo.md5Bin != null && confInfo.md5Bin.length > 0) {
				cp.checkSum = ConvertUtil.bytesToHexString(confInfo.md5Bin);
				Log.w(TAG, "createConfigProfile|checkSum:" + cp.checkSum);
			}
		}

		if (isGotDetail) {
			try {
				if (!TextUtils.isEmpty(filePath)) {
					cp.fileMd5 = TccDiff.fileMd5(filePath);
				}
				Log.w(TAG, "createConfigProfile|fileMd5:" + cp.fileMd5);
			} catch (Throwable t) {
				Log.e(TAG, t);
			}
		}

		return cp;
	}

	/**
	 * Creates the app files dir if it is absent and appends the name. It does not check that the
	 * file exists; createConfigProfile does that.
	 */
	private String getPrivateFilePath (String filename) {
		String path = QQSecureApplication.getContext().getFilesDir().getAbsolutePath();
		File dir = new File(path);
		if(!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		return path = path + File.separator + filename;
	}

	/**
	 * Null-safe for both strings: two nulls match, while null against non-null differs. fileMd5 is
	 * not compared.
	 */
	private boolean equals(ConfigProfile cp1, ConfigProfile cp2) {
		if (cp1 == null || cp2 == null) {
			return cp1 == null && cp2 == null;
		}

		if (cp1.timeStamp != cp2.timeStamp) {
			return false;
		}

		if (cp1.fileName != null && cp2.fileName != null) {
			if (!cp1.fileName.equals(cp2.fileName)) {
				return false;
			}
		} else if (cp1.fileName != cp2.fileName) {
			return false;
		}

		if (cp1.checkSum != null && cp2.checkSum != null) {
			if (!cp1.checkSum.equals(cp2.checkSum)) {
				return false;
			}
		} else if (cp1.checkSum != cp2.checkSum) {
			return false;
		}

		if (cp1.updateTime != cp2.updateTime) {
			return false;
		}

		return true;
	}

	/**
	 * Wraps each non-null ConfigProfile element in a DiffProfile with the given action. Elements
	 * of any other type are skipped.
	 */
	private void add2DiffProfile(final List<DiffProfile> list, final Collection<JceStruct> coll, int actionID) {
		for (JceStruct jce : coll) {
			if (jce != null && jce instanceof ConfigProfile) {
				DiffProfile diff = new DiffProfile();
				diff.action = actionID;
				diff.diffjce = jce;
				list.add(diff);
			}
		}
	}

	private void printList(ArrayList<JceStruct> list, int actionID) {

	}

	/**
	 * Shared busy flag for full collection. It is volatile so that writes made in the upload and
	 * task callbacks are seen across threads.
	 */
	private volatile boolean isOnGotFull;
	/**
	 * Registers one shared observer for every update flag. In runtime type 1 it also subscribes to
	 * a message that re-reports the game list.
	 */
	public void addConfigFileObserver() {

		IUpdateObserver processObserver = new IUpdateObserver() {
			@Override
			public void onChanged(UpdateInfo info) {
				Log.d(TAG, "addConfigFileObserver| IUpdateObserver: " + info.fileName);
				synchronized (mTempUpdateInfoList) {
					mTempUpdateInfoList.add(info);
				}
				// batch changes arriving within 10s into one update
				BasePiApplication.getThreadHandler().removeCallbacks(mUpdateInvoke);
				BasePiApplication.getThreadHandler().postDelayed(mUpdateInvoke, 10000);
			}
		};

		for (long flag : UpdateConfig.UPDATE_FLAGS) {
			ManagerCreatorC.getManager(UpdateManager.class).addObserver(flag, processObserver);
		}

		if(BasePiApplication.getCurrentProcessRuntype() == 1) {
			MessageService ms = (MessageService) ServiceCenter.getHostUseService(8);
			ms.subscribePiMsg( 251, 16454537, new MessageService.IPiMsgReceiver() {
				@Override
				public void onReceive(int srcPiId, int msg, Bundle inBundle) {
					switch(msg) {
					case 16454537:
						Log.d(TAG, "addConfigFileObserver| onReceive CLOLUD_GAMELIST_HANDLED msg");
						// Defaults to modify (3) when the bundle is missing or lacks the key.
						int action = 3;
						if (inBundle != null) {
							action = inBundle.getInt("l0zwFQ", 3);
							Log.d(TAG, "addConfigFileObserver| onReceive CLOLUD_GAMELIST_HANDLED msg:action" + action);
						}

						String path = getPrivateFilePath (GAME_LIST_NAME);
						handleConfigFileUpdate(GAME_LIST_NAME, path, action);
					}
				}
			});
		}
	}

	/**
	 * Pending update infos, guarded by their own lock. The observer fills this list and
	 * mUpdateInvoke drains it.
	 */
	private ArrayList<UpdateInfo> mTempUpdateInfoList = new ArrayList<UpdateInfo> ();

	/**
	 * Handles a single file, which is always hashed and stamped with the current time. It is then
	 * reported with the caller's action and no comparison against the image.
	 */
	private void handleConfigFileUpdate(String fileName, String filePath, int action) {
		Log.d(TAG, "handleConfigFileUpdate| fileName:" + fileName + " filePath:" + filePath + " action:" + action);
		if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
			Log.w(TAG, "handleConfigFileUpdate|TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)");
			return;
		}

		ConfigProfile cp = createConfigProfile(fileName, filePath, UpdateUtil.getFileClientConfInfo(filePath), true);
		if(null == cp){
			return;
		}
		// Seconds since the epoch, matching the other updateTime stamps.
		cp.updateTime = System.currentTimeMillis() / 1000;
		List<ConfigProfile> profiles = new ArrayList<ConfigProfile>();
		profiles.add(cp);
		diffAndNotifyCurrentChange(profiles, action);
	}

	/**
	 * Snapshots and clears the pending list under its lock, so infos that arrive during processing
	 * fall into the next batch. Runtime type 0 forwards the batch through ipcCall; other types
	 * handle it here.
	 */
	private Runnable mUpdateInvoke = new Runnable() {

		@Override
		public void run() {
			Log.i(TAG, "updateInvoke start run|updatesize:" + mTempUpdateInfoList.size());

			Bundle inBundle = new Bundle();
			synchronized (mTempUpdateInfoList) {
				inBundle.putParcelableArrayList("cfchanged", new ArrayList<UpdateInfo>(mTempUpdateInfoList));
				mTempUpdateInfoList.clear();
			}
			if(BasePiApplication.getCurrentProcessRuntype() == 0) {
				ForeIpcCenter.getInstance().ipcCall(41, inBundle, new Bundle());
				Log.i(TAG, "ipcCall");
			} else {
				handleConfigFileUpdate(inBundle);
			}
		}

	};

	/**
	 * Rebuilds a hashed, time-stamped profile from each info's flag and skips files that are
	 * missing. Every profile is reported as modify (3), whatever changed.
	 */
	public void handleConfigFileUpdate(Bundle inBundle) {
		Log.i(TAG, "handleConfigFileUpdate inBundle");
		if (null == inBundle) {
			return;
		}
		List<UpdateInfo> updateInfos = inBundle.getParcelableArrayList("cfchanged");
		if(null == updateInfos || 0 == updateInfos.size()){
			return;
		}

		List<ConfigProfile> profiles = new ArrayList<ConfigProfile>();
		for(UpdateInfo upadte : updateInfos){
			ConfigProfile profile = createConfigProfile(UpdateConfig.getFileNameByFlag(upadte.flag), 
					UpdateUtil.getFilePath(QQSecureApplication.getContext(), upadte.flag),
					UpdateUtil.getClientConfInfo(QQSecureApplication.getContext(), upadte.flag), true);
			if(null == profile){
				continue;
			}
			profile.updateTime = System.currentTimeMillis() / 1000;
			profiles.add(profile);
		}

		diffAndNotifyCurrentChange(profiles, 3);
	}

	/**
	 * Wraps each profile in a diff with the same action. The diffs are delivered at once if a
	 * callback exists; otherwise they are queued under lock until monitorChange.
	 */
	private void diffAndNotifyCurrentChange(List<ConfigProfile> profiles, int action) {
		Log.i(TAG, "diffAndNotifyCurrentChange");
		if(null == profiles || 0 == profiles.size()){
			return;
		}

		ArrayList<DiffProfile> changes = new ArrayList<DiffProfile>();

		for(ConfigProfile profile : profiles){
			DiffProfile diff = new DiffProfile();
			diff.diffjce = profile;
			diff.action = action;
			changes.add(diff);
		}

		if (mProfileChangeCallback == null) {
			synchronized (cacheChanges) {
				cacheChanges.addAll(changes);
			}
		} else {
			mProfileChangeCallback.onChange(changes);
		}
	}

}
