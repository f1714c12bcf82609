/*
 * Keeps per-account key-value profile entries: typed reads come from a small cache backed by
 * AccountKVProfileDB, and typed writes become queued records that a handler thread stores in
 * batches. Each setter reads the current value first and returns early when nothing would change.
 * Otherwise setAsync updates the cache, queues the record and posts a delayed MSG_SET_KV, whose
 * drain later triggers MSG_CHECK_DIFF for AccountProfileServiceManager. On the sync side, records
 * are handed out and marked status 2, server-accepted uploads are committed, and pushed cloud
 * records are applied.
 */
package meri.profile.service.account.kv;

import Protocol.MSyncProfileServer.KVProfile;
import Protocol.MSyncProfileServer.OperateRet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.sharknet.ProfileTool;
import com.tencent.server.back.BackIpcCenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import meri.profile.service.account.AcProfileUtil;
import meri.profile.service.account.AccountProfileServiceManager;
import meri.profile.service.account.IAccountProfileSyncService;
import meri.profile.service.account.kv.AccountKVProfileDB.AccountKVProfile;
import meri.service.ThreadPoolManager;
import meri.util.BaseHandler;
import meri.util.FileUtil;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.module.tools.CapacityLimitFifoMap;
import pelmelix.common.utils.Log;

/**
 * Used as one shared instance; the typed getters and setters work on the account from
 * getCurrentCurAccountId and treat an id of zero or below as no account.
 */
public class AccountKVProfileService implements IAccountProfileSyncService,IAccountKVProfileService{
	
	public static final String TAG = "AccountKVProfileService";
	/**
	 * Guards the per-profile listener lists, both their changes and the loops over them in the
	 * notify methods.
	 */
	private Object mSyncObj = new Object();
	/**
	 * The map is concurrent but each value is a plain ArrayList, so list reads and writes go
	 * through mSyncObj.
	 */
	private Map<Integer,List<KVChangeListener>> mChangeListeners = new ConcurrentHashMap<Integer,List<KVChangeListener>>();
	private Set<Integer> mFgListenIds = new HashSet<Integer>();
	/**
	 * The JVM builds the instance when Holder is first initialized, which happens on the first
	 * getSingleton call.
	 */
	private static class Holder{
		public static AccountKVProfileService instance = new AccountKVProfileService();
	}
	/**
	 * Holds records keyed by getKVKey with a capacity of 20, including deleted ones (change_flag
	 * -1) so reads see a deletion before the database write; every access locks on the map itself.
	 */
	CapacityLimitFifoMap<String,AccountKVProfileDB.AccountKVProfile> cache = new CapacityLimitFifoMap<String,AccountKVProfileDB.AccountKVProfile>(20);
	public static AccountKVProfileService getSingleton(){
		return Holder.instance;
	}
	
	/**
	 * handlerCallback and queue are field initializers, which Java runs before this body, so both
	 * are set here; messages are handled on the thread behind AcProfileUtil's looper.
	 */
	private AccountKVProfileService(){
		mProfileHandler = new BaseHandler(AcProfileUtil.getHanderTHread().getLooper(),handlerCallback);
	}
	
	@Override
	public void registerKVChangeListener(int profileid,KVChangeListener callback){
		// A callback already present in an existing list is not added a second time.
		List<KVChangeListener> callbacks = mChangeListeners.get(profileid);
		if(callbacks != null){
			synchronized(mSyncObj){
				if(!callbacks.contains(callback))
					callbacks.add(callback);
			}
		}else{
			callbacks = new ArrayList<KVChangeListener>();
			callbacks.add(callback);
			mChangeListeners.put(profileid, callbacks);
		}
	}
	@Override
	public void unregisterKVChangeListener(int profileid,KVChangeListener callback){
		// Unregistering a callback or profile that was never registered does nothing.
		List<KVChangeListener> callbacks = mChangeListeners.get(profileid);
		if(callbacks != null){
			synchronized(mSyncObj){
				if(callbacks.contains(callback))
					callbacks.remove(callback);
			}
		}
	}
	
	private Handler.Callback handlerCallback = new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			case MSG_SET_KV:{
				Log.i(TAG,"MSG_SET_KV");
			    // Each setAsync posts its own delayed MSG_SET_KV; clearing the rest lets this one
			    // pass drain every queued record instead of running again on an empty queue.
			    mProfileHandler.removeMessages(MSG_SET_KV);
			    Log.i(TAG,"MSG_SET_KV|queue.size():"+queue.size());
			    if(queue.size() <= 0){
			    	Log.i(TAG,"MSG_SET_KV|mProfileChangeCallback == null || queue.size() <= 0");
			    	break;
			    }
			    
			    AccountKVProfileDB db = AccountKVProfileDB.newDb();
			    // setAsync adds to the queue before posting, so a record whose message was just
			    // cleared is already queued when this iterator is created and is drained here.
			    Iterator<AccountKVProfileDB.AccountKVProfile> it = queue.iterator();
			    while(it.hasNext())
			    {
			    	AccountKVProfileDB.AccountKVProfile profile = it.next();
			    	// Removing each record as it is taken keeps a later pass from writing it
			    	// twice.
			    	it.remove();
			    	if(profile == null)
			    		continue;
			    	
			    	// The result of each database write goes to listeners and over IPC as that
			    	// key's error code.
			    	int ret = db.put(profile,null);
			    	notifyDataSetRet(profile.profileId,profile.keyid,ret);
			    }
			    // Each drained batch pushes the diff check back to 3 seconds after the latest
			    // batch, so a burst of writes yields one check.
			    mProfileHandler.removeMessages(MSG_CHECK_DIFF);
			    mProfileHandler.sendEmptyMessageDelayed(MSG_CHECK_DIFF, 3000);
				break;
			}
			case MSG_CHECK_DIFF:
				Log.i(TAG,"MSG_CHECK_DIFF");
				AccountKVProfileDB db = AccountKVProfileDB.newDb();
				// Every profile id with unsynced records becomes a diff task in
				// AccountProfileServiceManager.
				ArrayList<Integer> profiles = db.getChangedProfileId();
				if(profiles != null && profiles.size() > 0){
					for(int profile : profiles){
						AccountProfileServiceManager.getSingleton().addCheckDiffTask(profile);
					}
				}
				break;
			default:
				break;
			}			
			// Returning false lets the Handler's own handleMessage see the message as well.
			return false;
		}
	};
	
	private BaseHandler mProfileHandler;
	public static final int MSG_SET_KV = 1;
	public static final int MSG_CHECK_DIFF = 2;
	/**
	 * Records waiting for their database write; filled by setAsync on any thread and drained on
	 * the handler thread.
	 */
	private ConcurrentLinkedQueue<AccountKVProfileDB.AccountKVProfile> queue = new ConcurrentLinkedQueue<AccountKVProfileDB.AccountKVProfile>();
	public void addFgProfileId(int profileId){
		mFgListenIds.add(profileId);
	}
	public void delFgProfileId(int profileId){
		mFgListenIds.remove(profileId);
	}

	@Override
	public void setKVProfileInt(int profileId, String keyID, int value) {
		// a default unequal to value makes a missing key count as changed
		int v = getKVProfileInt(profileId, keyID, value+1);
		// With 5 stored, setting 5 reads 5 and returns; with nothing stored the read gives 6 and
		// the write proceeds. For Integer.MAX_VALUE the default wraps to Integer.MIN_VALUE, still
		// unequal.
		if(v == value)
			return;
		setAsync(1,profileId, keyID, false, value, 0, null, null, (short)0, false);
	}
	
	@Override
	public int getKVProfileInt(int profileId, String keyID, int defaultValue) {
		// Without an account the default comes back before cache or database are touched.
		if(AccountProfileServiceManager.getSingleton().getCurrentCurAccountId() <= 0)
			return defaultValue; 
		AccountKVProfileDB.AccountKVProfile kv = getFromCache(profileId, keyID);
		if(kv != null){
			// change_flag -1 marks a key deleted by delKVProfileValue, so the caller gets its
			// default.
			if(kv.change_flag == -1)
				return defaultValue;
			else
				return kv.i;
		}
		kv = AccountKVProfileDB.newDb().get(profileId, keyID);
		// Only records found in the database are cached; a missing key is not, so each later read
		// of it queries the database again.
		if(kv == null){
			return defaultValue;
		}else{
			updateCache(kv);
			return kv.i;
		}
	}
	
	@Override
	public void setKVProfileString(int profileId, String keyID, String value) {
		if(value == null)
			return;
		// value+1 appends "1", so "ab" gives the default "ab1", which never equals the value; a
		// missing key therefore always counts as a change.
		String v = getKVProfileString(profileId, keyID, value+1);
		if(value.equals(v)){
			return ;
		}
		setAsync(3, profileId, keyID, false, 0, 0, value, null, (short)0, false);
	}
	
	@Override
	public String getKVProfileString(int profileId, String keyID, String defaultValue) {
		if(AccountProfileServiceManager.getSingleton().getCurrentCurAccountId() <= 0)
			return defaultValue; 
		AccountKVProfileDB.AccountKVProfile kv = getFromCache(profileId, keyID);
		if(kv != null){
			if(kv.change_flag == -1)
				return defaultValue;
			else
				return kv.str;
		}
		
		kv = AccountKVProfileDB.newDb().get(profileId, keyID);
		if(kv == null){
			return defaultValue;
		}else{
			updateCache(kv);
			return kv.str;
		}
	}
	
	@Override
	public void setKVProfileLong(int profileId, String keyID, long value) {
		// Long.MAX_VALUE+1 wraps to Long.MIN_VALUE, so the default still differs from the value.
		long v = getKVProfileLong(profileId, keyID, value+1);
		if(v == value)
			return;
		setAsync(2, profileId, keyID, false, 0, value, null, null, (short)0, false);
	}
	
	@Override
	public long getKVProfileLong(int profileId, String keyID, long defaultValue) {
		if(AccountProfileServiceManager.getSingleton().getCurrentCurAccountId() <= 0)
			return defaultValue; 
		AccountKVProfileDB.AccountKVProfile kv = getFromCache(profileId, keyID);
		if(kv != null){
			if(kv.change_flag == -1)
				return defaultValue;
			else
				return kv.lng;
		}
		
		kv = AccountKVProfileDB.newDb().get(profileId, keyID);
		if(kv == null){
			return defaultValue;
		}else{
			updateCache(kv);
			return kv.lng;
		}
	}
	
	@Override
	public void setKVProfileBool(int profileId, String keyID, boolean value) {
		// The opposite boolean as default makes a missing key read as different from the value.
		boolean b = getKVProfileBool(profileId, keyID, !value);
		if(b == value)
			return;
		setAsync(5, profileId, keyID, value, 0, 0, null, null, (short)0, false);
	}
	
	@Override
	public boolean getKVProfileBool(int profileId, String keyID, boolean defaultValue) {
		if(AccountProfileServiceManager.getSingleton().getCurrentCurAccountId() <= 0)
			return defaultValue; 
		AccountKVProfileDB.AccountKVProfile kv = getFromCache(profileId, keyID);
		if(kv != null){
			if(kv.change_flag == -1)
				return defaultValue;
			else
				return kv.bl;
		}
		
		kv = AccountKVProfileDB.newDb().get(profileId, keyID);
		if(kv == null){
			return defaultValue;
		}else{
			updateCache(kv);
			return kv.bl;
		}		
	}

	@Override
	public void setKVProfileByte(int profileId, String keyID, byte[] value) {
		// Null and empty arrays are ignored, so this setter never stores an empty array.
		if(value == null || value.length <= 0)
			return;
		byte[] data = getKVProfileByte(profileId, keyID);
		if(FileUtil.isByteEquals(value, data))
			return;
		setAsync(4, profileId, keyID, false, 0, 0, null, value, (short)0, false);		
	}
	
	@Override
	public byte[] getKVProfileByte(int profileId, String keyID) {
		// Unlike the other getters there is no default; null stands for no account, a deleted key
		// or a missing record.
		if(AccountProfileServiceManager.getSingleton().getCurrentCurAccountId() <= 0)
			return null; 
		AccountKVProfileDB.AccountKVProfile kv = getFromCache(profileId, keyID);
		if(kv != null){
			if(kv.change_flag == -1)
				return null;
			else
				return kv.byt;
		}
		kv = AccountKVProfileDB.newDb().get(profileId, keyID);
		if(kv == null){
			return null;
		}else{
			updateCache(kv);
			return kv.byt;
		}
	}
	
	@Override
	public void setKVProfileShort(int profileId, String keyID, short value) {
		// The cast wraps, so 32767 gives a default of -32768, which still differs.
		short v = getKVProfileShort(profileId, keyID, (short) (value + 1));
		if(v == value)
			return;
		setAsync(6, profileId, keyID, false, 0, 0, null, null, value, false);
	}
	
	@Override
	public short getKVProfileShort(int profileId, String keyID, short defaultValue) {
		if(AccountProfileServiceManager.getSingleton().getCurrentCurAccountId() <= 0)
			return defaultValue; 
		AccountKVProfileDB.AccountKVProfile kv = getFromCache(profileId, keyID);
		if(kv != null){
			if(kv.change_flag == -1)
				return defaultValue;
			else
				return kv.sht;
		}
		
		kv = AccountKVProfileDB.newDb().get(profileId, keyID);
		if(kv == null){
			return defaultValue;
		}else{
			updateCache(kv);
			return kv.sht;
		}
	}
	
	private void updateCache(AccountKVProfileDB.AccountKVProfile kv){
		synchronized(cache){
			// The key includes the current account id, so entries cached for one account are not
			// returned after switching to another.
			cache.put(getKVKey(kv.profileId,kv.keyid), kv);
		}
	}
	
	private AccountKVProfileDB.AccountKVProfile getFromCache(int profileId,String keyID){
		synchronized(cache){
			return  cache.get(getKVKey(profileId,keyID));
		}		
	}
	
	private String getKVKey(int profileId,String keyID){
		// Profile 7, key "a" and account 42 give "7_a_42".
		return profileId + "_" + keyID + "_" +AccountProfileServiceManager.getSingleton().getCurrentCurAccountId();
	}
	
	private void setAsync(int valueType,int profileId, String keyID,boolean boolValue,int intValue,long longValue,String strValue,byte[] bytesValue,short shortValue,boolean deleteFlag){
		// With no account the write is reported with error code 4 and dropped; a setter reaches
		// this because its getter returned the differing default.
		if(AccountProfileServiceManager.getSingleton().getCurrentCurAccountId() <= 0){
            notifyDataSetRet(profileId,keyID,4);
			return;
		}
		
        AccountKVProfileDB.AccountKVProfile kv = new AccountKVProfileDB.AccountKVProfile();
        kv.profileId = profileId;
        
        // Type codes match printKV: 1 int, 2 long, 3 String, 4 byte[], 5 boolean, 6 short; any
        // other code, such as 0 from delKVProfileValue, sets only the key and leaves valueType
        // unassigned.
        switch(valueType){
        case 5:
        	kv.keyid = keyID;
        	kv.valueType = valueType;
        	kv.bl = boolValue;
        	break;
        case 3:
        	kv.keyid = keyID;
        	kv.valueType = valueType;
        	kv.str = strValue;
        	break;
        case 4:
        	kv.keyid = keyID;
        	kv.valueType = valueType;
        	kv.byt = bytesValue;
        	break;
        case 1:
        	kv.keyid = keyID;
        	kv.valueType = valueType;
        	kv.i = intValue;
        	break;
        case 2:
        	kv.keyid = keyID;
        	kv.valueType = valueType;
        	kv.lng = longValue;
        	break;
        case 6:
        	kv.keyid = keyID;
        	kv.valueType = valueType;
        	kv.sht = shortValue;
        	break;
        default:
        	kv.keyid = keyID;
        	break;        	
        }
        
        // Status 1 marks a local change not yet handed out for sync.
        kv.status = 1;
        if(deleteFlag)
        	kv.change_flag = -1;
        else
        	kv.change_flag = 0;
        // Caching before queueing lets getters return the new value at once, about a second before
        // the handler writes it.
        updateCache(kv);
        queue.add(kv);
        // The one-second delay batches writes made close together into one drain.
        mProfileHandler.sendEmptyMessageDelayed(MSG_SET_KV,1000);
        printKV(TAG, kv, "|setAsync()|");
	}
	
	/**
	 * Writes one log line for a record; types outside the six codes add no value part, and append
	 * goes at the end.
	 */
	public static void printKV(String tag,AccountKVProfile kv,String append){
		if(kv == null)
			return ;
	    StringBuilder sb = new StringBuilder();
	    sb.append("profileId|"+kv.profileId);
	    sb.append("keyid|"+kv.keyid);
	    switch(kv.valueType){
        case 5:
        	sb.append("|bool|"+kv.bl);
        	break;
        case 3:
        	sb.append("|str|"+kv.str);
        	break;
        case 4:
        	sb.append("|byte[]|"+kv.byt.length);
        	break;
        case 1:
        	sb.append("|int|"+kv.i);
        	break;
        case 2:
        	sb.append("|long|"+kv.lng);
        	break;
        case 6:
        	sb.append("|short|"+kv.sht);
        	break;    	
	    }
	    if(append != null)
	    	sb.append(append);
	    ProfileTool.f(tag, sb.toString());
	}

	@Override
	public void delKVProfileValue(int profileId, String keyID) {
		// Deletion is a type-0 record carrying only the key with change_flag -1, so getters return
		// their default from then on.
		setAsync(0, profileId, keyID, false, 0, 0, null, null, (short)0, true);	
	}


	@Override
	public int getProfileServiceID() {
		return 1;
	}
	@Override
	public int getChangeNum(long mAccountId,int profileId) {
		// Counts for the account passed in, not the current one.
		return AccountKVProfileDB.newDb(mAccountId).getChangeNum(profileId);
	}

	@Override
	public boolean onUploadSuccess(long mAccountId,ArrayList<JceStruct> diff,ArrayList<OperateRet> rets,int profileId,AtomicInteger addNums,AtomicInteger delNums,AtomicInteger mdfNums) {
		// An empty or null diff returns true without touching the database.
		if(diff == null || diff.size() <= 0)
			return true;
		Set<String> succKeyIds = new HashSet<String>();
		if(rets != null && rets.size() > 0){
			// 1001 is the code pushUpdateImage gives an applied key, and here it marks keys the
			// server accepted.
			for(OperateRet ret : rets){
				if(ret.opRet == 1001){
					succKeyIds.add(ret.keyId);
				}
			}
		}
		List<AccountKVProfile> realSuccDiffs = new ArrayList<AccountKVProfile>();
		for(JceStruct jce : diff){
			KVProfile kv = (KVProfile) jce;
			// Entries with opType 4 or 0 are neither committed nor counted.
			if(kv.opType == 4 || kv.opType == 0)
				continue;
			AccountKVProfile pro = AccountKVProfileDB.AccountKVProfile.transFromJce(kv, profileId);
			// Matched by the converted record's keyid; opType 1 counts as added, 3 as deleted, 2
			// as modified.
			if(succKeyIds.contains(pro.keyid)){
				realSuccDiffs.add(pro);
				if(kv.opType == 1 && addNums != null){
					addNums.addAndGet(1);
				}else if(kv.opType == 3 && delNums != null){
					delNums.addAndGet(1);
				}else if(kv.opType == 2 && mdfNums != null){
					mdfNums.addAndGet(1);
				}
			}				
		}
		AccountKVProfileDB db = AccountKVProfileDB.newDb(mAccountId);
		db.onUpdateSuccess(realSuccDiffs);
		// Sync state is cleared for the whole profile even when no key was accepted; the method
		// returns true in every case.
		db.clearSyncIngState(profileId);
		return true;
	}

	@Override
	public ArrayList<OperateRet> pushUpdateImage(long mAccountId,ArrayList<byte[]> full,int profileId,AtomicInteger addNums,AtomicInteger delNums,AtomicInteger mdfNums) {
		if(full == null || full.size() <= 0)
			return null;
		final List<AccountKVProfileDB.AccountKVProfile> diffs = new ArrayList<AccountKVProfileDB.AccountKVProfile>();
		final List<KVProfile> kvs = new ArrayList<KVProfile>();
		for(byte[] jce :full){
			KVProfile kv = JceStructUtil.getJceStruct(jce, new KVProfile(), false);
			// One undecodable entry rejects the whole batch with null before the database is
			// touched.
			if(kv == null)
				return null;
			kvs.add(kv);
			AccountKVProfile.print(kv,"pushUpdateraw");
			AccountKVProfileDB.AccountKVProfile pi = AccountKVProfileDB.AccountKVProfile.transFromJce(kv,profileId);
			diffs.add(pi);
			AccountKVProfile.print(pi,"pushUpdate");
		}
		ArrayList<OperateRet> oRets = new ArrayList<OperateRet>();
		// rets is index-aligned with diffs and kvs: three records with results true, false, true
		// answer 1001, 1002, 1001.
		final boolean[] rets = AccountKVProfileDB.newDb(mAccountId).onCloudChange(diffs, profileId, false);
		for(int i=0;i<diffs.size();i++){
			OperateRet ret = new OperateRet();
			KVProfile kv = kvs.get(i);
			ret.keyId = String.valueOf(kv.keyId);
			ret.opRet = rets[i] ? 1001 : 1002;
			if(ret.opRet == 1001){
				// the cache must not keep giving the value that the cloud's one replaced
				updateCache(diffs.get(i));
				if(kv.opType == 1 && addNums != null){
					addNums.addAndGet(1);
				}else if(kv.opType == 3 && delNums != null){
					delNums.addAndGet(1);
				}else if(kv.opType == 2 && mdfNums != null){
					mdfNums.addAndGet(1);
				}
			}
			oRets.add(ret);
		}
		// Listener and IPC notification run on a pool thread, so the reply list returns without
		// waiting; the task rebuilds the accepted keys from rets.
		ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		tpm.addTask(new Runnable() {
			@Override
			public void run() {
				final ArrayList<String> changes = new ArrayList<String>();
				for(int i=0;i<diffs.size();i++){
					OperateRet ret = new OperateRet();
					KVProfile kv = kvs.get(i);
					ret.keyId = String.valueOf(kv.keyId);
					ret.opRet = rets[i] ? 1001 : 1002;
					if(ret.opRet == 1001){
						changes.add(kv.keyId);
					}
				}
				if(changes.size() > 0){
					notifyChange(profileId,changes);
				}
			}
		},"NotifyAcKvPushChange");
		return oRets;
	}

	@Override
	public void checkAndTransferProfileData() {
	}

	@Override
	public ArrayList<JceStruct> getDiffAndChangeState(long mAccountId,int profileId) {
		AccountKVProfileDB db = AccountKVProfileDB.newDb(mAccountId);
		List<AccountKVProfileDB.AccountKVProfile> diff_ = db.getChangedProfile(profileId,true);
		if(diff_ != null && diff_.size() > 0){
			// Records are marked status 2 before they are returned, so each handed-out record is
			// flagged as in flight; null means nothing changed.
			db.batchChangeStatus(diff_, 2);
			final ArrayList<JceStruct> diffs = new ArrayList<JceStruct>();
			for(AccountKVProfileDB.AccountKVProfile item : diff_){
				diffs.add(AccountKVProfileDB.AccountKVProfile.tranToJce(item,false));
				AccountKVProfile.print(item,"getDiffKV");
			}
			return diffs;
		}else{
			return null;
		}	
	}
	@Override
	public ArrayList<JceStruct> getFullProfileAndChangeState(long mAccountId,int profileId) {
		AccountKVProfileDB db = AccountKVProfileDB.newDb(mAccountId);
		List<AccountKVProfileDB.AccountKVProfile> diff_ = db.getAllByProfileId(profileId);
		if(diff_ != null && diff_.size() > 0){
			ArrayList<JceStruct> diffs = new ArrayList<JceStruct>();
			List<AccountKVProfileDB.AccountKVProfile> realChanges = new ArrayList<AccountKVProfileDB.AccountKVProfile>();
			for(AccountKVProfileDB.AccountKVProfile item : diff_){
				// The full image includes every record, but only those not already at status 0 are
				// marked 2.
				diffs.add(AccountKVProfileDB.AccountKVProfile.tranToJce(item,true));
				if(item.status != 0){
					realChanges.add(item);
				}
				AccountKVProfile.print(item,"getFullKV");
			}
			db.batchChangeStatus(realChanges, 2);
			return diffs;
		}else{
			
			return null;
		}
	}
	/**
	 * Local listeners are called under mSyncObj first, then the same keys go out over IPC with
	 * request key 4.
	 */
	public void notifyChange(int profileid,ArrayList<String> keyIds){
		List<KVChangeListener> callbacks = mChangeListeners.get(profileid);
		if(callbacks != null){
			synchronized(mSyncObj){
				for(KVChangeListener callback : callbacks){
					callback.onChange(profileid,keyIds);
				}
			}
		}
		Bundle inBundle = new Bundle();
		inBundle.putInt("ac_profile_request_key", 4);
		inBundle.putInt("profileid", profileid);
		inBundle.putStringArrayList("key_ids", keyIds);
		BackIpcCenter.getInstance().ipcCall(4122,inBundle,new Bundle());
	}	

	/**
	 * errorCode is the database put result, or 4 from setAsync when there is no account; sent over
	 * IPC with request key 5.
	 */
	public void notifyDataSetRet(int profielId,String keyID,int errorCode){
		List<KVChangeListener> callbacks = mChangeListeners.get(profielId);
		if(callbacks != null){
			synchronized(mSyncObj){
				for(KVChangeListener callback : callbacks){
					callback.onDataSetRet(profielId,keyID,errorCode);
				}
			}
		}
		Bundle inBundle = new Bundle();
		inBundle.putInt("ac_profile_request_key", 5);
		inBundle.putString("profile.kv_id", keyID);
		inBundle.putInt("profileid", profielId);
		inBundle.putInt("value_set_ret", errorCode);
		BackIpcCenter.getInstance().ipcCall(4122,inBundle,new Bundle());		
	}

	@Override
	public void notifySyncRet(int profileId,boolean success){
		List<KVChangeListener> callbacks = mChangeListeners.get(profileId);
		if(callbacks != null){
			synchronized(mSyncObj){
				for(KVChangeListener callback : callbacks){
					callback.notifySyncRet(profileId,success);
				}
			}
		}
		Bundle inBundle = new Bundle();
		inBundle.putInt("ac_profile_request_key", 6);
		inBundle.putInt("profileid", profileId);
		inBundle.putBoolean("sync_ret", success);
		BackIpcCenter.getInstance().ipcCall(4122,inBundle,new Bundle());		
	}
	
	
	@Override
	public boolean isProfileClear(int profileId, String keyID) {
		// A missing record counts as clear; otherwise only status 0, neither a pending change (1)
		// nor one handed out (2), counts.
		AccountKVProfile kv = AccountKVProfileDB.newDb().get(profileId, keyID,true);
		if(kv == null)
			return true;
		else
			return kv.status == 0;
	}

	@Override
	public boolean isProfileClear(int profileId) {
		// Clear means the current account's database reports no changes for the profile.
		return AccountKVProfileDB.newDb().getChangeNum(profileId) == 0;
	}

	/**
	 * The int-key overloads ignore their arguments: setters and the delete do nothing, and getters
	 * return 0, false or null regardless of any default.
	 */
	@Override
	public void setKVProfileInt(int profileId, int keyID, int value) {
	}

	@Override
	public int getKVProfileInt(int profileId, int keyID, int defaultValue) {
		return 0;
	}

	@Override
	public void setKVProfileString(int profileId, int keyID, String value) {
	}

	@Override
	public String getKVProfileString(int profileId, int keyID, String defaultValue) {
		return null;
	}

	@Override
	public void setKVProfileLong(int profileId, int keyID, long value) {
	}

	@Override
	public long getKVProfileLong(int profileId, int keyID, long defaultValue) {
		return 0;
	}

	@Override
	public void setKVProfileBool(int profileId, int keyID, boolean value) {
	}

	@Override
	public boolean getKVProfileBool(int profileId, int keyID, boolean defaultValue) {
		return false;
	}

	@Override
	public void setKVProfileByte(int profileId, int keyID, byte[] value) {
	}

	@Override
	public byte[] getKVProfileByte(int profileId, int keyID) {
		return null;
	}

	@Override
	public void setKVProfileShort(int profileId, int keyID, short value) {
	}

	@Override
	public short getKVProfileShort(int profileId, int keyID, short defaultValue) {
		return 0;
	}

	@Override
	@Deprecated
	public void delKVProfileValue(int profileId, int keyID) {
	}

	/* (non-Javadoc)
	 * @see meri.profile.service.account.kv.IAccountKVProfileService#getKeys(int)
	 */
	@Override
	public List<String> getKeys(int profileId) {
		// Returns null for every profile id.
		return null;
	}
}
