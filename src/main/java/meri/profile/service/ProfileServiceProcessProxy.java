/*
 * Routes typed key-value profile reads and writes, plus full-check requests, to
 * KeyValueProfileService or ProfileServiceManager. It calls them directly when the process run
 * type is 1; otherwise it packs the request into a Bundle and sends it through ForeIpcCenter call
 * 38. handleIpc is the receiving side: it unpacks the same keys, makes the local call and, for
 * reads, writes the result into the out Bundle. The request kind travels under IPC_REQUEST_KEY and
 * the value type under KV_PROFILE_VALUE_TYPE, so sender and receiver must use identical key names
 * and codes. One instance per process is created lazily and reads the run type once.
 */
package meri.profile.service;

import android.os.Bundle;

import com.tencent.server.base.BasePiApplication;
import com.tencent.server.fore.ForeIpcCenter;

import meri.profile.service.kvprofile.IKeyValueProfileService;
import meri.profile.service.kvprofile.KeyValueProfileService;

public class ProfileServiceProcessProxy implements IKeyValueProfileService{
	
	
	/**
	 * Bundle key names shared by the senders below and by handleIpc. For reads, the same value key
	 * carries the caller's default in the request and the result in the reply, so renaming one
	 * breaks both directions.
	 */
	private static final String PROFILE_SERVICE_ID = "profile.service_id";
	private static final String PROFILE_INT = "profile.int";
	private static final String PROFILE_LONG = "profile.lng";
	private static final String PROFILE_STRING = "profile.str";
	private static final String PROFILE_BYTE = "profile.byte";
	private static final String PROFILE_BOOL = "profile.bool";
	private static final String PROFILE_SHORT = "profile.short";
	private static final String KV_PROFILE_VALUE_TYPE = "profile.kv_value_type";
	private static final String KV_ID = "profile.kv_id";
	private static final String IPC_REQUEST_KEY = "profile_service_process_proxy_ipc_request_key";
	
	/**
	 * Request kinds carried under IPC_REQUEST_KEY; handleIpc switches on exactly these three
	 * values.
	 */
	private static final int IPC_REQUEST_KEY_SET_KV = 0;
	private static final int IPC_REQUEST_KEY_GET_KV = 1;
	private static final int IPC_REQUEST_KEY_FULL_CHECK = 2;
	
	
	/**
	 * Monitor for the lazy creation in getSingleton, so concurrent first callers build only one
	 * instance.
	 */
	private static Object lock = new Object();
	private static ProfileServiceProcessProxy mInstance;
	
	/**
	 * Double-checked creation. Because the constructor reads the run type, the first call fixes
	 * the direct-or-IPC choice for this process.
	 */
	public static ProfileServiceProcessProxy getSingleton(){
		if (mInstance == null) {
			synchronized(lock) {
				if (mInstance == null) {
					mInstance = new ProfileServiceProcessProxy();
				}
			}
		}
		return mInstance;
	}
	
	// Run type 1 calls the profile service directly; any other run type goes through IPC call 38.
	private int runType = 4;
	/**
	 * Replaces the field's initial 4 with the real run type before any method can use it.
	 */
	private ProfileServiceProcessProxy() {
		runType = BasePiApplication.getCurrentProcessRuntype();
	}
	
	/**
	 * Decodes a set request from handleIpc using the value-type codes 1 int, 2 long, 3 string, 4
	 * byte array, 5 boolean, 6 short. A missing or unknown type code falls to default and writes
	 * nothing. A missing key id becomes 0.
	 */
	private void setKV(Bundle inBundle) {
		if (inBundle == null) {
			return;
		}
		final int valueType = inBundle.getInt(KV_PROFILE_VALUE_TYPE, 0);
        final int keyID = inBundle.getInt(KV_ID, 0);
        
        
        switch (valueType) {
        case 1:{
        	// Absent values fall back to 0 here, to null for string and byte array, and to false
        	// or 0 for boolean and short, and that fallback is what gets stored.
        	int i = inBundle.getInt(PROFILE_INT, 0);
        	KeyValueProfileService.getSingleton().setKVProfileInt(keyID, i);
			break;
		}
        case 2: {
        	long lng = inBundle.getLong(PROFILE_LONG, 0L);
        	KeyValueProfileService.getSingleton().setKVProfileLong(keyID, lng);
			break;			
		}
        case 3:{
        	String str = inBundle.getString(PROFILE_STRING);
        	KeyValueProfileService.getSingleton().setKVProfileString(keyID, str);
			break;
		}
        case 4:{
        	byte[] b = inBundle.getByteArray(PROFILE_BYTE);
        	KeyValueProfileService.getSingleton().setKVProfileByte(keyID, b);
			break;
		}
        case 5:{
        	boolean b = inBundle.getBoolean(PROFILE_BOOL);
        	KeyValueProfileService.getSingleton().setKVProfileBool(keyID, b);
			break;
		}
        case 6:{
        	short s = inBundle.getShort(PROFILE_SHORT);
        	KeyValueProfileService.getSingleton().setKVProfileShort(keyID, s);
			break;
		}
		default:
			break;
		}
       
	}
	
	/**
	 * Executes a request built by one of the proxy methods below; a missing request key reads as
	 * -1 and is ignored. It must stay in step with those methods: each sender's type code and
	 * value key must match a branch here.
	 */
	public void handleIpc(Bundle inBundle, Bundle outBundle) {
		if (inBundle == null) {
			return;
		}
		final int request = inBundle.getInt(IPC_REQUEST_KEY, -1);
		switch (request) {
		case IPC_REQUEST_KEY_SET_KV:{
			setKV(inBundle);
    		break;
		}
		
		case IPC_REQUEST_KEY_GET_KV:{
			
			// Only reads need a reply Bundle; set and full-check requests never touch outBundle.
			if (outBundle == null) {
				return;
			}
			
			final int keyID = inBundle.getInt(KV_ID, 0);
			final int valueType = inBundle.getInt(KV_PROFILE_VALUE_TYPE, 0);
			
			switch (valueType) {
			
			case 1:{
				 // The caller's default rides in the request, so the service falls back to it
				 // locally. Example: getKVProfileInt(5, 10) sends type 1, key 5, int 10; if key 5
				 // is unset, the reply carries 10.
				 final int defaultInt = inBundle.getInt(PROFILE_INT, 0);
		         int ret = KeyValueProfileService.getSingleton().getKVProfileInt(keyID, defaultInt);
		         outBundle.putInt(PROFILE_INT, ret);
	        	 break;
			}
			
			case 2:{
				final long defaultLong = inBundle.getLong(PROFILE_LONG, 0L);
	            long ret = KeyValueProfileService.getSingleton().getKVProfileLong(keyID, defaultLong);
	            outBundle.putLong(PROFILE_LONG, ret);
	        	break;
			}

			case 3:{
				final String defaultStr = inBundle.getString(PROFILE_STRING);
	            String ret = KeyValueProfileService.getSingleton().getKVProfileString(keyID, defaultStr);
	            outBundle.putString(PROFILE_STRING, ret);
	        	break;
			}
			
			case 4:{
	            // Byte reads carry no default; whatever the service returns, including null, is
	            // put in the reply.
	            byte[] ret = KeyValueProfileService.getSingleton().getKVProfileByte(keyID);
	            outBundle.putByteArray(PROFILE_BYTE, ret);
	        	break;
			}
			case 5:{
	            boolean b = inBundle.getBoolean(PROFILE_BOOL);
	            b = KeyValueProfileService.getSingleton().getKVProfileBool(keyID,b);
	            outBundle.putBoolean(PROFILE_BOOL, b);
	        	break;
			}
			case 6:{
	            short s = inBundle.getShort(PROFILE_SHORT);
	            s = KeyValueProfileService.getSingleton().getKVProfileShort(keyID,s);
	            outBundle.putShort(PROFILE_SHORT, s);
	        	break;
			}
			default:
				break;
			}
			
			break;
		}
		
		case IPC_REQUEST_KEY_FULL_CHECK: {
			// A request without a service id is treated as id 7.
			final int proServID = inBundle.getInt(PROFILE_SERVICE_ID, 7);
			// Same call and 0L argument as the direct path in fullCheck, so both routes behave
			// alike.
			ProfileServiceManager.getSingleton().fullCheckAndMonitorChange(proServID, 0L);
			break;
		}
		default:
			break;
		}
		
	}
	
	@Override
	public void setKVProfileInt(int keyID, int value) {
		// Run type 1 writes straight to the local service; every other run type forwards a set
		// request and waits on no result.
		if (runType == 1) {
			KeyValueProfileService.getSingleton().setKVProfileInt(keyID, value);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_SET_KV);
			inBundle.putInt(KV_PROFILE_VALUE_TYPE, 1);
			inBundle.putInt(PROFILE_INT, value);
			inBundle.putInt(KV_ID, keyID);
			// Setters expect no reply, so an empty throwaway Bundle is passed as the out Bundle.
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, new Bundle());
		}
	}

	@Override
	public int getKVProfileInt(int keyID, int defaultValue) {
		
		if (runType == 1) {
			return KeyValueProfileService.getSingleton().getKVProfileInt(keyID, defaultValue);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_GET_KV);
			inBundle.putInt(KV_PROFILE_VALUE_TYPE, 1);
			inBundle.putInt(KV_ID, keyID);
			inBundle.putInt(PROFILE_INT, defaultValue);
			
			Bundle outBundle = new Bundle();
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, outBundle);
			// If the reply lacks the int key, for instance because the handler met an unknown type
			// code, the caller still gets its own default.
			return outBundle.getInt(PROFILE_INT, defaultValue);
		}
		
	}

	@Override
	public void setKVProfileString(int keyID, String value) {
		
		if (runType == 1) {
			KeyValueProfileService.getSingleton().setKVProfileString(keyID, value);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_SET_KV);
			inBundle.putInt(KV_PROFILE_VALUE_TYPE, 3);
			inBundle.putString(PROFILE_STRING, value);
			inBundle.putInt(KV_ID, keyID);
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, new Bundle());
		}
		
	}

	@Override
	public String getKVProfileString(int keyID, String defaultValue) {
		
		if (runType == 1) {
			return KeyValueProfileService.getSingleton().getKVProfileString(keyID, defaultValue);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_GET_KV);
			inBundle.putInt(KV_PROFILE_VALUE_TYPE, 3);
			inBundle.putInt(KV_ID, keyID);
			inBundle.putString(PROFILE_STRING, defaultValue);
			
			Bundle outBundle = new Bundle();
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, outBundle);
			// getString is used without a fallback, so an absent reply yields null here, not
			// defaultValue as the int, long, boolean and short reads give.
			return outBundle.getString(PROFILE_STRING);
		}
		
	}

	@Override
	public void setKVProfileLong(int keyID, long value) {
		
		if (runType == 1) {
			KeyValueProfileService.getSingleton().setKVProfileLong(keyID, value);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_SET_KV);
			inBundle.putInt(KV_PROFILE_VALUE_TYPE, 2);
			inBundle.putLong(PROFILE_LONG, value);
			inBundle.putInt(KV_ID, keyID);
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, new Bundle());
		}
		
	}

	@Override
	public long getKVProfileLong(int keyID, long defaultValue) {
		// Same pattern as the int read, with type code 2 and the long key in both directions.
		if (runType == 1) {
			return KeyValueProfileService.getSingleton().getKVProfileLong(keyID, defaultValue);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_GET_KV);
			inBundle.putInt(KV_PROFILE_VALUE_TYPE, 2);
			inBundle.putInt(KV_ID, keyID);
			inBundle.putLong(PROFILE_LONG, defaultValue);
			
			Bundle outBundle = new Bundle();
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, outBundle);
			return outBundle.getLong(PROFILE_LONG, defaultValue);
		}
	}

	@Override
	public void setKVProfileBool(int keyID, boolean value) {
		// Type code 5 tells setKV to read PROFILE_BOOL; the code and key must match that branch.
		if (runType == 1) {
			KeyValueProfileService.getSingleton().setKVProfileBool(keyID, value);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_SET_KV);
			inBundle.putInt(KV_PROFILE_VALUE_TYPE, 5);
			inBundle.putBoolean(PROFILE_BOOL, value);
			inBundle.putInt(KV_ID, keyID);
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, new Bundle());
		}
	}

	@Override
	public boolean getKVProfileBool(int keyID, boolean defaultValue) {
		if (runType == 1) {
			return KeyValueProfileService.getSingleton().getKVProfileBool(keyID, defaultValue);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_GET_KV);
			inBundle.putInt(KV_PROFILE_VALUE_TYPE, 5);
			inBundle.putInt(KV_ID, keyID);
			inBundle.putBoolean(PROFILE_BOOL, defaultValue);
			
			Bundle outBundle = new Bundle();
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, outBundle);
			// Falls back to defaultValue when the reply has no boolean, matching the direct path's
			// behaviour for unset keys.
			return outBundle.getBoolean(PROFILE_BOOL, defaultValue);
		}
	}

	public void setKVProfileShort(int keyID, short value) {
		// Type code 6 and the short key; Bundle keeps the value as a short, so no widening or
		// narrowing happens across the call.
		if (runType == 1) {
			KeyValueProfileService.getSingleton().setKVProfileShort(keyID, value);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_SET_KV);
			inBundle.putInt(KV_PROFILE_VALUE_TYPE, 6);
			inBundle.putShort(PROFILE_SHORT, value);
			inBundle.putInt(KV_ID, keyID);
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, new Bundle());
		}
	}

	public short getKVProfileShort(int keyID, short defaultValue) {
		if (runType == 1) {
			return KeyValueProfileService.getSingleton().getKVProfileShort(keyID, defaultValue);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_GET_KV);
			inBundle.putInt(KV_PROFILE_VALUE_TYPE, 6);
			inBundle.putInt(KV_ID, keyID);
			inBundle.putShort(PROFILE_SHORT, defaultValue);
			
			Bundle outBundle = new Bundle();
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, outBundle);
			// The default is sent in the request and reused here in case the reply is empty.
			return outBundle.getShort(PROFILE_SHORT, defaultValue);
		}
	}

	/**
	 * Type code 4. The array is placed in the Bundle as given, so a null value is forwarded and
	 * stored the same way.
	 */
	public void setKVProfileByte(int keyID, byte[] value) {
		if (runType == 1) {
			KeyValueProfileService.getSingleton().setKVProfileByte(keyID, value);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_SET_KV);
			inBundle.putInt(KV_PROFILE_VALUE_TYPE, 4);
			inBundle.putByteArray(PROFILE_BYTE, value);
			inBundle.putInt(KV_ID, keyID);
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, new Bundle());
		}
	}

	/**
	 * Unlike the other reads there is no default; an absent reply makes Bundle.getByteArray return
	 * null.
	 */
	public byte[] getKVProfileByte(int keyID) {
		if (runType == 1) {
			return KeyValueProfileService.getSingleton().getKVProfileByte(keyID);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_GET_KV);
			inBundle.putInt(KV_PROFILE_VALUE_TYPE, 4);
			inBundle.putInt(KV_ID, keyID);
			
			Bundle outBundle = new Bundle();
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, outBundle);
			return outBundle.getByteArray(PROFILE_BYTE);
		}
	}
	
	
	/**
	 * Triggers a full check and change monitoring for one profile service, locally for run type 1
	 * or via a full-check request that handleIpc runs with the same 0L argument.
	 */
	public void fullCheck(int proServID) {
		if (runType == 1) {
			ProfileServiceManager.getSingleton().fullCheckAndMonitorChange(proServID, 0L);
		} else {
			Bundle inBundle = new Bundle();
			inBundle.putInt(IPC_REQUEST_KEY, IPC_REQUEST_KEY_FULL_CHECK);
			inBundle.putInt(PROFILE_SERVICE_ID, proServID);
			ForeIpcCenter.getInstance().ipcCall(38, inBundle, new Bundle());
		}
	}
	

}
