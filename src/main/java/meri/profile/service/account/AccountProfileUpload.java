/*
 * Runs one profile sync session at a time against the server over the shark network channel, as a
 * chain of steps on a handler thread. sync() records the account, local anchor and change count,
 * then posts MSG_CHECK_ANCHOR, and the server's check-anchor reply picks the path: upload a full
 * or diff change set split into packages, fetch pushed cloud data, or go straight to the end step.
 * Each network callback posts the next message to mHandler, and the session fields (session id,
 * counters, upload and push buffers) carry state from one step to the next. A session finishes
 * through notifySyncRet, which frees the task and calls the registered callback, and a network
 * receiver asks the service manager to retry when connectivity returns while no sync runs.
 */
package meri.profile.service.account;

import Protocol.MSyncProfileServer.CSCheckAnchor;
import Protocol.MSyncProfileServer.CSCloudProfileDataRet;
import Protocol.MSyncProfileServer.CSGetCloudProfileData;
import Protocol.MSyncProfileServer.CSSyncEnd;
import Protocol.MSyncProfileServer.CSSyncProfile;
import Protocol.MSyncProfileServer.Header;
import Protocol.MSyncProfileServer.OperateRet;
import Protocol.MSyncProfileServer.ProfileData;
import Protocol.MSyncProfileServer.SCBreak;
import Protocol.MSyncProfileServer.SCCheckAnchor;
import Protocol.MSyncProfileServer.SCGetCloudProfileData;
import Protocol.MSyncProfileServer.SCProfileDataRet;
import Protocol.MSyncProfileServer.SCResp;
import Protocol.MSyncProfileServer.SCSyncEnd;
import Protocol.MSyncProfileServer.SCSyncProfile;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.sharknet.ProfileTool;
import com.tencent.qqpimsecure.sharknet.SharkNetServiceProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import meri.service.ISharkCallBack;
import meri.service.MessageService;
import meri.util.FeatureUtil;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.utils.Log;

/**
 * Process-wide singleton; syncState keeps a second sync from starting while the session fields
 * below are in use by the running one.
 */
public class AccountProfileUpload {
	public static final String TAG = "AccountProfileUpload";
	/**
	 * Passed to sendShark as the timeout value of every sync request.
	 */
	private static final int MaxTimeOut = 90000;
	private static final int FailTimeWait = 30000;
	private static final int OnChangeToConnectTimeWait = 5000;
	private static final int MAX_RETRY_TIMES = 5;
	/**
	 * Byte cap for one upload package: items join a package only while its running total stays
	 * below 400 * 1024 = 409600 bytes.
	 */
	private static final int MAX_PACKAGE_SIZE = 400 * 1024;

	private SharkNetServiceProxy mSharkNetService;
	/**
	 * Only CONNECTED and DISCONNECTED events update these, so intermediate states never count as a
	 * transition; both start DISCONNECTED, so the first CONNECTED event counts as reconnecting.
	 */
	private State preNetworkState = State.DISCONNECTED;
	private State networkState = State.DISCONNECTED;

	/**
	 * Command id used by sendSyncShark for every request of the sync protocol.
	 */
	public static final int SYNC_SHARK_ID = 3750;

	public static final int TASK_FREE = 0;
	public static final int TASK_BUSY = 1;

	/**
	 * Results handed to onUpdateResult; this class passes RET_NONE on success and RET_FAIL
	 * otherwise.
	 */
	public static final int RET_NONE = 1;
	public static final int RET_FAIL = 2;
	public static final int RET_PROFILE_SERVICE_NULL = 3;
	public static final int RET_WAIT_FOR_PUSH = 4;

	/**
	 * Step messages for mHandler; in the *_RET messages arg1 carries the outcome, with 1 meaning
	 * success and 2 failure.
	 */
	public static final int MSG_CHECK_ANCHOR = 1;
	public static final int MSG_CHECK_ANCHOR_RET = 2;

	public static final int MSG_UPLOAD_PROFILE = 3;
	public static final int MSG_UPLOAD_PROFILE_RET = 4;

	public static final int MSG_GET_PUSH = 5;
	public static final int MSG_GET_PUSH_RET = 6;

	public static final int MSG_SAY_END = 7;

	public static final int MSG_SYNC_RET = 10;

	/**
	 * Set to TASK_BUSY by sync() and back to TASK_FREE only by notifySyncRet.
	 */
	private int syncState = TASK_FREE;

	/**
	 * Pushed cloud items gathered across paged MSG_GET_PUSH replies; emptied when a fetch begins
	 * and when the session result arrives.
	 */
	ArrayList<byte[]> mComPushDatas = new ArrayList<byte[]>();
	private ProfileUpladCallback mProfileUpladCallback;
	/**
	 * Local changes taken from the profile service for upload; null when the session only fetches
	 * pushes.
	 */
	private ArrayList<JceStruct> mTaskSyncDatas = null;
	/**
	 * mTaskSyncDatas serialized and grouped into packages; index i goes on the wire as seqNo i +
	 * 1.
	 */
	private ArrayList<ArrayList<byte[]>> mUploadDatas = new ArrayList<ArrayList<byte[]>>();
	/**
	 * Per-item server results collected from every package reply and handed to onUploadSuccess.
	 */
	private ArrayList<OperateRet> mUploadRets = new ArrayList<OperateRet>();
	private int mTaskProfileId = 0;

	private int mTaskProfileChangeNum = 0;
	/**
	 * Total pushed count announced by the server, checked against the totalNum of each fetched
	 * page.
	 */
	private int mTaskPushNum;
	/**
	 * Account of the running session; clearData resets it to 0 and sync() refuses values of 0 or
	 * below.
	 */
	private long mCurrentAccountid;
	/**
	 * 任务处理 涉及参数
	 */
	private AtomicInteger mTaskAddsNum = new AtomicInteger();
	/**
	 * The add, delete and modify counters are handed to onUploadSuccess and pushUpdateImage and
	 * read by syncEnd for the CSSyncEnd report.
	 */
	private AtomicInteger mTaskDelsNum = new AtomicInteger();
	private AtomicInteger mTaskMdfsNum = new AtomicInteger();
	/**
	 * Stays empty when no anchor row exists, since clearData sets it to "" and sync() only
	 * overwrites it from a stored row.
	 */
	private String mTaskLocalAnchor = null;
	/**
	 * Decoded check-anchor reply; its actionType, packageNum and pushDataNum steer the rest of the
	 * session.
	 */
	private SCCheckAnchor mTaskAnchorInfo = null;

	/**
	 * Issued by the server in the check-anchor reply and sent in the header of every later request
	 * of the session.
	 */
	private String mSessionId = "";

	/**
	 * Push sync time read with the anchor at start, passed to clearDirty when the session
	 * succeeds.
	 */
	private long mTaskPushTime = 0;
	
	/**
	 * Budget of upload sends, set to twice the package count plus one; with 3 packages it is 7, so
	 * the eighth uploadProfile call fails the upload, which bounds resends asked for by break
	 * replies.
	 */
	private long mMaxSendPackage = 0;

	public interface ProfileUpladCallback {
		void onUpdateResult(int ret, int profileId);
	}

	/**
	 * Holder idiom: the instance is built on the first getSingleton call, when the JVM loads this
	 * class.
	 */
	private static class Holder {
		public static AccountProfileUpload instance = new AccountProfileUpload();
	}

	public static AccountProfileUpload getSingleton() {
		return Holder.instance;
	}

	/**
	 * Looks up host services by index and registers mNetRecevier for message 1054.
	 */
	private AccountProfileUpload() {
		mSharkNetService = (SharkNetServiceProxy) ServiceCenter.getHostUseService(5);
		MessageService ms = (MessageService) ServiceCenter.getHostUseService(8);
		ms.regMeriMsg(1054, mNetRecevier);
	}

	public boolean isFree() {
		return syncState == TASK_FREE;
	}

	public void registerProfileUploadCallback(ProfileUpladCallback callback) {
		mProfileUpladCallback = callback;
	}

	/**
	 * Reads the NetworkInfo extra and reacts only to a DISCONNECTED to CONNECTED change; other
	 * states are ignored and leave preNetworkState untouched.
	 */
	private MessageService.IMessageReceiver mNetRecevier = new MessageService.IMessageReceiver() {
		@Override
		public void onReceive(int msgId, Intent intent) {
			if (intent == null) {
				return;
			}
			Bundle bundle = null;
			// Any throwable while reading extras is logged and the event is dropped.
			try {
				bundle = intent.getExtras();
			} catch (Throwable t) {
				Log.i(TAG, t);
			}
			if (bundle == null) {
				return;
			}
			NetworkInfo gprs = bundle.getParcelable("networkInfo");
			if (gprs == null || gprs.getState() == null) {
				return;
			}
			networkState = gprs.getState();
			if (networkState.compareTo(State.CONNECTED) == 0) {
				ProfileTool.f(TAG, ("network2 connected"));
				if (preNetworkState.compareTo(State.DISCONNECTED) == 0) {
					onChangeToConnect();
				}
				preNetworkState = networkState;
			} else if (networkState.compareTo(State.DISCONNECTED) == 0) {
				ProfileTool.f(TAG, "network2 disconnected");
				if (preNetworkState.compareTo(State.CONNECTED) == 0) {
					onChangeToDisconnect();
				}
				preNetworkState = networkState;
			}
		}
	};

	/**
	 * Retries only when still connected and idle, so a running session is never disturbed.
	 */
	private void onChangeToConnect() {
		if (networkState.compareTo(State.CONNECTED) == 0 && syncState == TASK_FREE) {
			Log.i(TAG, "network connect retryTask");
			AccountProfileServiceManager.getSingleton().retryTask();
		}
	}

	private void onChangeToDisconnect() {
		Log.i(TAG, "network disconnect");
	}

	/**
	 * Runs on the looper of AcProfileUtil's handler thread; every step passes through here, so
	 * steps execute one at a time in posting order.
	 */
	private Handler mHandler = new Handler(AcProfileUtil.getHanderTHread().getLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHECK_ANCHOR:
				checkAnchor();
				break;
			case MSG_CHECK_ANCHOR_RET:
				// actionType 0 ends the session; 3 with pushes pending skips upload and fetches
				// pushes; 1 uploads the full profile; 2 uploads the diff; any other value uploads
				// nothing.
				if (msg.arg1 == 1) {
					IAccountProfileSyncService profileService = AccountProfileServiceManager.getSingleton()
							.getProfileService(mTaskProfileId);
					if (profileService == null || mTaskAnchorInfo == null
							|| mTaskAnchorInfo.actionType == 0) {
						mHandler.sendEmptyMessage(MSG_SAY_END);
					} else {
						if (mTaskAnchorInfo.actionType == 3
								&& mTaskAnchorInfo.pushDataNum > 0) {
							mTaskSyncDatas = null;
							beginFetchPushData(mTaskAnchorInfo.pushDataNum);
							break;
						} else if (mTaskAnchorInfo.actionType == 1) {
							mTaskSyncDatas = profileService.getFullProfileAndChangeState(mCurrentAccountid,
									mTaskProfileId);
						} else if (mTaskAnchorInfo.actionType == 2) {
							mTaskSyncDatas = profileService.getDiffAndChangeState(mCurrentAccountid, mTaskProfileId);
						} else {
							mTaskSyncDatas = null;
						}
						// Nothing to upload: fetch pending pushes if the server announced any,
						// otherwise say end.
						if (mTaskSyncDatas == null || mTaskSyncDatas.size() == 0) {
							if (mTaskAnchorInfo.pushDataNum > 0) {
								beginFetchPushData(mTaskAnchorInfo.pushDataNum);
							} else {
								mHandler.sendEmptyMessage(MSG_SAY_END);
							}
						} else {
							uploadSubpackage();
						}
					}

				} else {
					Log.i(TAG, "check anchor fail");
					notifySyncRet(RET_FAIL,mTaskProfileId);
				}
				break;
			case MSG_UPLOAD_PROFILE:
				int seq = msg.arg1;
				// A break reply with continueSeqNo 0 arrives here as -1 and fails the session.
				if (seq >= 0 && seq < mUploadDatas.size()) {
					uploadProfile(seq);
				} else {
					Log.e(TAG, "upload bread num error");
					notifySyncRet(RET_FAIL,mTaskProfileId);
				}
				break;
			case MSG_UPLOAD_PROFILE_RET:
				// Runs before arg1 is checked, so the profile service sees mUploadRets on failed
				// uploads too.
				IAccountProfileSyncService service = AccountProfileServiceManager.getSingleton().getProfileService(
						mTaskProfileId);
				if (service != null) {
					service.onUploadSuccess(mCurrentAccountid, mTaskSyncDatas, mUploadRets, mTaskProfileId,
							mTaskAddsNum, mTaskDelsNum, mTaskMdfsNum);
				}
				// arg1 1 means no pushes pending; arg1 4 means the server holds arg2 pushed items
				// to fetch next.
				if (msg.arg1 == 1) {
					mHandler.sendEmptyMessage(MSG_SAY_END);
				} else if (msg.arg1 == 4) {
					beginFetchPushData(msg.arg2);
				} else {
					notifySyncRet(RET_FAIL,mTaskProfileId);
				}
				break;
			case MSG_GET_PUSH:
				getCloudProfileData(msg.arg1);
				break;
			case MSG_GET_PUSH_RET:
				ArrayList<OperateRet> rets = null;

				// All pages received: the profile service applies them and its per-item results
				// are sent back; without a service an empty result list is sent.
				IAccountProfileSyncService profileService = AccountProfileServiceManager.getSingleton()
						.getProfileService(mTaskProfileId);
				if (profileService != null) {
					rets = profileService.pushUpdateImage(mCurrentAccountid, mComPushDatas, mTaskProfileId,
							mTaskAddsNum, mTaskDelsNum, mTaskMdfsNum);
				}
				responsePushDataRet(rets);
				break;
			case MSG_SAY_END:
				syncEnd();
				break;
			case MSG_SYNC_RET:
				mComPushDatas.clear();
				// A non-empty anchor from the end reply replaces the stored one; an empty anchor
				// keeps the old row but the session still counts as a success.
				if (msg.arg1 == 1) {
					String newAnchor = null;
					if (msg.obj != null && msg.obj instanceof String) {
						newAnchor = (String) msg.obj;
					}
					if (!TextUtils.isEmpty(newAnchor)) {
						AcProfileAnchorDB.getSingleton().updateOrInsertProfile(mTaskProfileId, mCurrentAccountid,
								newAnchor);
					}
					notifySyncRet(RET_NONE,mTaskProfileId);
				} else {
					notifySyncRet(RET_FAIL,mTaskProfileId);
				}
				break;
			}
		}
	};

	public static final int ERROR_LOGIN_KEY_EXP = 1;
	public static final int ERROR_RESP_CMD_ERROR = 2;
	public static final int ERROR_RESP_PARAM_ERROR = 3;
	
	/**
	 * Steps are added to error codes, so a command error during upload reports 2 + 2000 = 2002.
	 */
	public static final int STEP_CHECK_ANCHOR = 1000;
	public static final int STEP_UPLOAD = 2000;
	public static final int STEP_GET_PROFILE = 3000;
	public static final int STEP_SAY_END = 4000;

	/**
	 * Frees the task first; on RET_NONE it clears the dirty mark using the push time captured when
	 * the session started.
	 */
	private void notifySyncRet(int ret,int profileId) {
		syncState = TASK_FREE;
		if (ret == 1) {
			AcProfileAnchorDB.getSingleton().clearDirty(profileId, mCurrentAccountid, mTaskPushTime);
		}
		if (mProfileUpladCallback != null) {
			mProfileUpladCallback.onUpdateResult(ret, mTaskProfileId);
		}
	}

	/**
	 * Returns false without starting when busy, when the profile has no service, or when there is
	 * no account; clearData runs before the last two checks.
	 */
	public boolean sync(int profileId) {
		Log.w(TAG, "profileSync " + profileId);
		if (syncState != TASK_FREE) {
			return false;
		}
		clearData();
		IAccountProfileSyncService profileService = AccountProfileServiceManager.getSingleton().getProfileService(
				profileId);
		if (profileService == null) {
			return false;
		}
		mCurrentAccountid = AccountProfileServiceManager.getSingleton().getCurrentCurAccountId();
		if (mCurrentAccountid <= 0) {
			return false;
		}
		// The anchor row is optional; without it the anchor stays "" and the push time 0.
		AcProfileAnchorDB.ProfileAnchorInfo profile = AcProfileAnchorDB.getSingleton()
				.getAnchorsByAccountId(mCurrentAccountid, profileId);
		if (profile != null) {
			mTaskLocalAnchor = profile.anchor;
			mTaskPushTime = profile.pushSyncTime;
		}

		// Marked busy before the first message is posted, so isFree and later sync calls see the
		// session as started.
		syncState = TASK_BUSY;
		mTaskProfileId = profileId;
		mTaskProfileChangeNum = profileService.getChangeNum(mCurrentAccountid, profileId);
		mHandler.sendEmptyMessage(MSG_CHECK_ANCHOR);
		return true;
	}

	private void clearData() {
		mComPushDatas.clear();
		mUploadRets.clear();
		mUploadDatas.clear();
		mTaskDelsNum.set(0);
		mTaskAddsNum.set(0);
		mTaskMdfsNum.set(0);
		mTaskLocalAnchor = "";
		mSessionId = "";
		mTaskPushTime = 0;
		mCurrentAccountid = 0;
	}

	/**
	 * Wraps a payload as UTF-8 JCE bytes under a header with cmd and profile id; the anchor check
	 * sends no session id because the server issues it in its reply.
	 */
	public CSSyncProfile getCSProfile(int cmd, boolean checkAnchor, JceStruct jceData) {
		CSSyncProfile csP = new CSSyncProfile();
		Header reqHead = new Header();
		reqHead.cmd = cmd;
		reqHead.profileId = mTaskProfileId;
		if (!checkAnchor) {
			reqHead.sessionId = mSessionId;
		}
		csP.header = reqHead;
		csP.data = JceStructUtil.jceStructToUTF8ByteArray(jceData);
		return csP;
	}

	/**
	 * Request cmd 1 carries the local anchor, change count, login token and protocol version 1.
	 */
	private void checkAnchor() {
		final String loginToken = AccountProfileServiceManager.getSingleton().getLoginToken();
		Log.d(TAG, "checkAnchor  profileId " + mTaskProfileId + "  anchor" + mTaskLocalAnchor);
		CSCheckAnchor anchor = new CSCheckAnchor();
		anchor.anchor = mTaskLocalAnchor;
		anchor.changeDataNum = mTaskProfileChangeNum;
		anchor.loginkey = loginToken;
		anchor.version = 1;
		CSSyncProfile req = getCSProfile(1, true, anchor);

		sendSyncShark(req, new ISharkCallBack() {
			@Override
			public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
				Log.i(TAG, "checkAnchor retCode " + retCode);
				if (retCode == 0) {
					SCSyncProfile sResp = (SCSyncProfile) resp;
					Header header = sResp.header;
					Log.i(TAG, " check anchor " + header.profileId + " cmd " + header.cmd + " sessionId "
							+ header.sessionId);
					// Accepted only for the same profile, reply cmd 10001 and a non-empty session
					// id.
					if (header.profileId == mTaskProfileId && header.cmd == 10001
							&& !TextUtils.isEmpty(header.sessionId)) {
						mSessionId = header.sessionId;
						mTaskAnchorInfo = JceStructUtil.getJceStruct(sResp.data, new SCCheckAnchor(), false);
						if (mTaskAnchorInfo == null) {
							mHandler.obtainMessage(MSG_CHECK_ANCHOR_RET, 2, 0).sendToTarget();
							reportErrorCode(ERROR_RESP_PARAM_ERROR,STEP_CHECK_ANCHOR);
						} else {
							Log.i(TAG, "checkAnchor Info type " + mTaskAnchorInfo.actionType + " pN "
									+ mTaskAnchorInfo.packageNum + " pushN: " + mTaskAnchorInfo.pushDataNum);
							mHandler.obtainMessage(MSG_CHECK_ANCHOR_RET, 1, 0).sendToTarget();
						}
					} else {
						boolean isExp = false;
						// Reply cmd 10005 carries an SCResp; isLoginKeyExp decides whether the
						// failure is reported as an expired login key.
						if (header.cmd == 10005) {
							isExp = isLoginKeyExp(sResp.data);
						} 
						mHandler.obtainMessage(MSG_CHECK_ANCHOR_RET, 2, 0).sendToTarget();
						if(isExp){
							reportErrorCode(ERROR_LOGIN_KEY_EXP,STEP_CHECK_ANCHOR);
						}else{
							reportErrorCode(ERROR_RESP_CMD_ERROR,STEP_CHECK_ANCHOR);
						}
					}
				} else {
					// Transport failure fails the step without an error report.
					mHandler.obtainMessage(MSG_CHECK_ANCHOR_RET, 2, 0).sendToTarget();
				}
			}
		});
	}

	/**
	 * Request cmd 4 reports the add, delete and modify counts; a valid reply carries the new
	 * anchor.
	 */
	private void syncEnd() {
		CSSyncEnd end = new CSSyncEnd();
		end.addNum = mTaskAddsNum.get();
		end.delNum = mTaskDelsNum.get();
		end.mdfNum = mTaskMdfsNum.get();
		CSSyncProfile req = getCSProfile(4, false, end);
		Log.d(TAG, "syncEnd");
		sendSyncShark(req, new ISharkCallBack() {

			@Override
			public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
				Log.i(TAG, "syncEnd  retCode " + retCode);
				boolean success = false;
				if (retCode == 0) {
					SCSyncProfile sResp = (SCSyncProfile) resp;
					Header header = sResp.header;
					Log.i(TAG,
							" syncEnd " + header.profileId + " cmd " + header.cmd + " sessionId " + header.sessionId);
					if (header.profileId == mTaskProfileId && header.cmd == 10004
							&& !TextUtils.isEmpty(header.sessionId)) {

						SCSyncEnd end = JceStructUtil.getJceStruct(sResp.data, new SCSyncEnd(), false);
						if (end != null) {
							Log.d(TAG, " syncEnd new anchor" + end.anchor);
							Message msg = mHandler.obtainMessage(MSG_SYNC_RET, end.anchor);
							msg.arg1 = 1;
							msg.arg2 = mTaskProfileId;
							msg.sendToTarget();
							success = true;
							if(TextUtils.isEmpty(end.anchor)){
								reportErrorCode(ERROR_RESP_PARAM_ERROR,STEP_SAY_END);
							}
						}
					} else {
						if (header.cmd == 10005) {
							isLoginKeyExp(sResp.data);
						}
						reportErrorCode(ERROR_RESP_CMD_ERROR,STEP_SAY_END);
					}
				}
				// Any path that did not post success posts a failure, so this callback always ends
				// the session through MSG_SYNC_RET.
				if (!success) {
					Message msg = mHandler.obtainMessage(MSG_SYNC_RET);
					msg.arg1 = 2;
					msg.arg2 = mTaskProfileId;
					msg.sendToTarget();
				}
			}
		});
	}

	/**
	 * Packs items in order: each joins the current package while the size stays under
	 * MAX_PACKAGE_SIZE and the count under packageNum, else starts a new one. With packageNum 2
	 * and items a, b, c the result is [a, b], [c].
	 */
	private void uploadSubpackage() {
		Log.i(TAG, "uploadSubpackage");
		int packageNum = 0;
		if (mTaskAnchorInfo != null) {
			packageNum = mTaskAnchorInfo.packageNum;
		}
		Log.i(TAG, "packageNum " + packageNum);
		if (packageNum <= 0) {
			// Server gave no usable package count, so at most 10 items go into one package.
			packageNum = 10;
		}
		mUploadDatas.clear();
		int temp = 0;
		int mPackageSize = 0;
		ArrayList<byte[]> tempData = new ArrayList<byte[]>();
		for (JceStruct jce : mTaskSyncDatas) {
			byte[] jceData = JceStructUtil.jceStructToUTF8ByteArray(jce);
			if (((mPackageSize + jceData.length) < MAX_PACKAGE_SIZE) && temp < packageNum) {
				tempData.add(jceData);
				mPackageSize += jceData.length;
			} else {
				tempData = new ArrayList<byte[]>();
				temp = 0;
				mPackageSize = jceData.length;
				tempData.add(jceData);
			}
			temp++;
			// A package is listed when its first item goes in; later items join the same list
			// object.
			if (tempData.size() == 1) {
				mUploadDatas.add(tempData);
			}
		}
		Log.i(TAG, "uploadSubpackage " + mUploadDatas.size());
		mMaxSendPackage = (mUploadDatas.size()*2)+1;
		mHandler.sendEmptyMessage(MSG_UPLOAD_PROFILE);
	}

	/**
	 * 开始分包上传
	 * 
	 * @param continueSeqNo
	 *            起始位置
	 */
	private void uploadProfile(final int continueSeqNo) {
		// Decremented before the bounds check, so every call, valid or not, uses up the budget.
		mMaxSendPackage--;
		if(mMaxSendPackage < 0){
			Log.e(TAG, "死循环了");
			mHandler.obtainMessage(MSG_UPLOAD_PROFILE_RET, 2, 0).sendToTarget();
			return;
		}
		Log.d(TAG, "ProfileData seqNo " + continueSeqNo + " total " + mUploadDatas.size());
		if (continueSeqNo < mUploadDatas.size()) {
			ProfileData profileData = new ProfileData();
			// Sequence numbers on the wire are 1-based; the local index is 0-based.
			profileData.seqNo = continueSeqNo + 1;
			profileData.totalNum = mUploadDatas.size();
			profileData.profileData = mUploadDatas.get(continueSeqNo);

			CSSyncProfile req = getCSProfile(2, false, profileData);
			if (profileData.profileData == null) {
				Log.i(TAG, "begin ProfileData null");
			}
			sendSyncShark(req, new ISharkCallBack() {
				@Override
				public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
					Log.i(TAG, "ProfileData retCode " + retCode);
					if (retCode == 0) {
						SCSyncProfile sResp = (SCSyncProfile) resp;
						Header header = sResp.header;
						Log.i(TAG, " ProfileData  " + header.profileId + " cmd " + header.cmd + " sessionId "
								+ header.sessionId);
						if (header.profileId == mTaskProfileId) {
							// A 10002 reply acknowledges the package; after the last one the
							// pushDataNum it reports decides between ending and fetching pushes.
							if (header.cmd == 10002) {
								SCProfileDataRet dataRet = JceStructUtil.getJceStruct(sResp.data,
										new SCProfileDataRet(), false);
								if (dataRet == null) {
									mHandler.obtainMessage(MSG_UPLOAD_PROFILE_RET, 2, 0).sendToTarget();
									reportErrorCode(ERROR_RESP_PARAM_ERROR,STEP_UPLOAD);
								} else {
									mUploadRets.addAll(dataRet.retList);
									if (continueSeqNo == (mUploadDatas.size() - 1)) {
										Log.i(TAG, "pushDataNum " + dataRet.pushDataNum);
										if (dataRet.pushDataNum == 0) {
											mHandler.obtainMessage(MSG_UPLOAD_PROFILE_RET, 1, 0).sendToTarget();
										} else {
											mHandler.obtainMessage(MSG_UPLOAD_PROFILE_RET, 4, dataRet.pushDataNum)
													.sendToTarget();
										}
									} else {
										mHandler.obtainMessage(MSG_UPLOAD_PROFILE, continueSeqNo + 1, 0).sendToTarget();
									}
								}
							} else if (header.cmd == 10003) {
								SCBreak scBreak = JceStructUtil.getJceStruct(sResp.data, new SCBreak(), false);
								if (scBreak == null) {
									mHandler.obtainMessage(MSG_UPLOAD_PROFILE_RET, 2, 0).sendToTarget();
								} else {
									mHandler.obtainMessage(MSG_UPLOAD_PROFILE, (scBreak.continueSeqNo - 1), 0)
											.sendToTarget();
								}
							} else {
								mHandler.obtainMessage(MSG_UPLOAD_PROFILE_RET, 2, 0).sendToTarget();
								if (header.cmd == 10005) {
									isLoginKeyExp(sResp.data);
								}
								reportErrorCode(ERROR_RESP_CMD_ERROR,STEP_UPLOAD);
							}
						} else {
							mHandler.obtainMessage(MSG_UPLOAD_PROFILE_RET, 2, 0).sendToTarget();
						}
					} else {
						mHandler.obtainMessage(MSG_UPLOAD_PROFILE_RET, 2, 0).sendToTarget();
					}
				}
			});
		} else {
			mHandler.obtainMessage(MSG_UPLOAD_PROFILE_RET, 2, 0).sendToTarget();
		}
	}

	/**
	 * Records the expected total, empties the buffer and requests page index 0.
	 */
	private void beginFetchPushData(int pushNum) {
		mTaskPushNum = pushNum;
		mComPushDatas.clear();
		mHandler.obtainMessage(MSG_GET_PUSH, 0, 0).sendToTarget();
	}

	private void getCloudProfileData(final int seqNo) {
		Log.d(TAG, " GetCloudProfileData" + seqNo);
		CSGetCloudProfileData get = new CSGetCloudProfileData();
		// Request cmd 6 asks for the page at the 1-based seqNo; every failure here posts
		// MSG_SYNC_RET directly, skipping the end step.
		get.seqNo = seqNo + 1;
		CSSyncProfile req = getCSProfile(6, false, get);
		sendSyncShark(req, new ISharkCallBack() {
			@Override
			public void onFinish(int seq, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
				Log.i(TAG, "GetCloudProfileData retCode " + retCode);
				if (retCode == 0) {
					SCSyncProfile sResp = (SCSyncProfile) resp;
					Header header = sResp.header;
					Log.i(TAG, " GetCloudProfileData " + header.profileId + " cmd " + header.cmd + " sessionId "
							+ header.sessionId);
					if (header.cmd != 10006) {
						mHandler.obtainMessage(MSG_SYNC_RET, 2, 0).sendToTarget();
						if (header.cmd == 10005) {
							isLoginKeyExp(sResp.data);
						}
						reportErrorCode(ERROR_RESP_CMD_ERROR,STEP_GET_PROFILE);
					} else {
						SCGetCloudProfileData getdata = JceStructUtil.getJceStruct(sResp.data,
								new SCGetCloudProfileData(), false);
						if (getdata == null) {
							mHandler.obtainMessage(MSG_SYNC_RET, 2, 0).sendToTarget();
						} else {
							ProfileData data = getdata.cloudProfileData;
							if (data == null || data.profileData == null) {
								Log.e(TAG, " CloudProfileData null");
								mHandler.obtainMessage(MSG_SYNC_RET, 2, 0).sendToTarget();
								reportErrorCode(ERROR_RESP_PARAM_ERROR,STEP_GET_PROFILE);
							} else {
								int totalN = data.totalNum;
								int seqN = data.seqNo;
								ArrayList<byte[]> pd = data.profileData;
								Log.i(TAG, " GetCloudProfileData t " + totalN + " seq " + seqN + " mTaskPushNum"
										+ mTaskPushNum);
								// A page counts when its totalNum matches the announced total or
								// its seqNo equals the index requested here; with totalNum 3, a
								// reply with seqNo 1 leads to index 1, sent as seqNo 2.
								if ((totalN == mTaskPushNum || seqNo == seqN)) {
									mComPushDatas.addAll(pd);
									if (seqN < totalN) {
										mHandler.obtainMessage(MSG_GET_PUSH, seqNo + 1, 0).sendToTarget();
									} else {
										mHandler.obtainMessage(MSG_GET_PUSH_RET).sendToTarget();
									}
								} else {
									Log.e(TAG, " CloudProfileData pram error " + (pd == null));
									mHandler.obtainMessage(MSG_SYNC_RET, 2, 0).sendToTarget();
									reportErrorCode(ERROR_RESP_PARAM_ERROR,STEP_GET_PROFILE);
								}
							}
						}
					}
				} else {
					mHandler.obtainMessage(MSG_SYNC_RET, 2, 0).sendToTarget();
				}
			}
		});
	}

	private void responsePushDataRet(ArrayList<OperateRet> rets) {
		Log.d(TAG, " responsePushData");
		// Request cmd 5 returns per-item results for the pushed data, copied into a new list, or
		// an empty list when there are none.
		CSCloudProfileDataRet ret = new CSCloudProfileDataRet();
		if (rets != null) {
			ret.retList = new ArrayList<OperateRet>(rets);
		} else {
			ret.retList = new ArrayList<OperateRet>();
		}
		CSSyncProfile req = getCSProfile(5, false, ret);
		sendSyncShark(req, new ISharkCallBack() {
			@Override
			public void onFinish(int seq, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
				Log.i(TAG, "GetCloudProfileData retCode " + retCode);
				if (retCode == 0) {
					SCSyncProfile sResp = (SCSyncProfile) resp;
					Header header = sResp.header;
					Log.i(TAG, " GetCloudProfileData " + header.profileId + " cmd " + header.cmd + " sessionId "
							+ header.sessionId + " " + header.cmd);
					if (header.cmd == 10005) {
						mHandler.sendEmptyMessage(MSG_SAY_END);
						isLoginKeyExp(sResp.data);
					} else {
						mHandler.obtainMessage(MSG_SYNC_RET, 2, 0).sendToTarget();
					}
				} else {
					mHandler.obtainMessage(MSG_SYNC_RET, 2, 0).sendToTarget();
				}
			}
		});
	}

	/**
	 * Every request goes out under SYNC_SHARK_ID with its reply decoded into an SCSyncProfile;
	 * retCode 0 in onFinish means a reply arrived.
	 */
	private void sendSyncShark(CSSyncProfile req, ISharkCallBack callback) {
		mSharkNetService.sendShark(SYNC_SHARK_ID, req, new SCSyncProfile(), 2, callback, MaxTimeOut);
	}

	/**
	 * True only when the payload decodes as SCResp with ret 3; an undecodable payload gives false.
	 */
	private boolean isLoginKeyExp(byte[] respDatas) {
		SCResp resp = JceStructUtil.getJceStruct(respDatas, new SCResp(), false);
		if (resp != null && resp.ret == 3) {
			Log.e(TAG, "RESP_LOGINKEY_EXP ");
			return true;
		}
		return false;
	}

	/**
	 * Feature id under which error codes are reported.
	 */
	private final int EMID_Secure_New_Account_Profile_Error= 261247;
	protected List<Integer> mReportErrorCodes = new ArrayList<Integer>();
	/**
	 * Sends each distinct error-plus-step code only once, as the list of reported codes is never
	 * cleared; a second 1001 is logged but not reported.
	 */
	private void reportErrorCode(int mErrCode, int step) {
		Log.e(TAG, "reportError " + mErrCode + " " + step);
		final int code = mErrCode + step;
		if(!mReportErrorCodes.contains(code)){
			mReportErrorCodes.add(code);
			Log.e(TAG, "reportCOde "+code);
			FeatureUtil.reportInteger(FakePi.getInstance().getPluginContext(),
					EMID_Secure_New_Account_Profile_Error, code, 4);
		}
	}
}
