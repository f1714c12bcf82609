/*
 * Serves as the host's SharkNetService by extending the shark queue proxy. The static
 * initSharkSync sets up the SharkOutlet and the queue, then registers the host's service instance
 * with SharkHelper. initFPAsync runs the asynchronous queue init on the calling thread.
 * initBPAsync runs it on a pool thread, starts TCP control and listens for SIM IMSI change
 * messages. The key-value profile accessors all forward to the ProfileServiceProcessProxy
 * singleton.
 */
package com.tencent.qqpimsecure.sharknet;

import android.content.Intent;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.dao.ConnectStatsDao;
import com.tencent.qqpimsecure.model.SharkOutlet;

import meri.profile.service.ProfileServiceProcessProxy;
import meri.service.MessageService;
import meri.service.SharkNetService;
import meri.service.ThreadPoolManager;

import pelmelix.common.module.sdknetpool.sharknetwork.SharkHelper;
import pelmelix.common.module.sdknetpool.sharknetwork.SharkQueueProxy;
import pelmelix.common.utils.Log;

public class SharkNetServiceProxy extends SharkQueueProxy implements SharkNetService {
	public SharkNetServiceProxy(long tId) {
		super(tId);
	}

	/**
	 * Order matters: the outlet is initialised before initSync receives it, and the queue is
	 * handed to SharkHelper only after initSync. The host service fetched here is cast to this
	 * class, so it must be a SharkNetServiceProxy or the cast throws ClassCastException.
	 */
	public static void initSharkSync(boolean sharkManager, boolean createLooperLocal, boolean loadProfileInNewTCPServiceProcess, boolean releaseServer, boolean useDevServer,
			String taFilePath) {
		Log.i("SharkNetService", "[shark_init]initSharkSync()");
		SharkOutlet outlet = SharkOutlet.getInstance();
		outlet.init(sharkManager, createLooperLocal, loadProfileInNewTCPServiceProcess);
		initSync(outlet, releaseServer, useDevServer, taFilePath);

		SharkNetServiceProxy proxy = (SharkNetServiceProxy) ServiceCenter.getHostUseService(5);
		SharkHelper.initSharkQueueInstance(proxy);
		Log.i("SharkNetService", "[shark_init]initSharkSync() end");
	}

	/**
	 * Unlike initBPAsync, this runs initAsync on the caller's thread.
	 */
	public void initFPAsync() {
		Log.d("SharkNetService", "[shark_init]initFPAsync()");
		this.initAsync();
	}

	public void initBPAsync() {
		Log.d("SharkNetService", "[shark_init]initBPAsync()");
		ThreadPoolManager threadPool = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		threadPool.addTask(new Runnable() {

			@Override
			public void run() {
				// Queue init finishes before TCP control starts and before the IMSI listeners and
				// boot stats are set up.
				SharkQueueProxy.initAsync();
				startTcpControl();
				
				//cu_guid
				MessageService service = (MessageService)ServiceCenter.getHostUseService(8);
				// One receiver serves both message IDs, so a change on either SIM triggers
				// onGuidInfoChange.
				MessageService.IMessageReceiver receiver = new MessageService.IMessageReceiver() {
					
					@Override
					public void onReceive(int msgId, Intent intent) {
						// 1049: IMSI of the first SIM stored, 1050: IMSI of the second SIM stored
						Log.v("SharkNetService","[cu_guid]onReceive(), imsi changed, msgId: " + msgId				
								 + " first sim? " + (1049 == msgId));
						onGuidInfoChange();						
					}
				};
				service.regMeriMsg(1049, receiver);
				service.regMeriMsg(1050, receiver);
				// Connection stats are told about boot only after both listeners are registered.
				ConnectStatsDao.getInstance().onBoot();
			}
		}, "SharkNetServiceProxy initBPAsync");

	}

	/**
	 * Hands the upload for this profile ID to the ProfileProcessProxy singleton.
	 */
	public void uploadIpc(int profileID) {
		ProfileProcessProxy.getInstance().handleUpload(profileID);
	}
	
	// Profile service 
	@Override
	public void setKVProfileInt(int profServID, int value) {
		// Each accessor from here down looks up the ProfileServiceProcessProxy singleton on every
		// call and passes the key and value or default straight to it.
		ProfileServiceProcessProxy.getSingleton().setKVProfileInt(profServID, value);
	}
	
	@Override
	public int getKVProfileInt(int profServID, int defValue) {
		return ProfileServiceProcessProxy.getSingleton().getKVProfileInt(profServID, defValue);
	}
	
	@Override
	public void setKVProfileString(int profServID, String value) {
		ProfileServiceProcessProxy.getSingleton().setKVProfileString(profServID, value);
	}
	
	@Override
	public String getKVProfileString(int profServID, String defValue) {
		return ProfileServiceProcessProxy.getSingleton().getKVProfileString(profServID, defValue);
	}
	
	@Override
	public void setKVProfileLong(int profServID, long value) {
		ProfileServiceProcessProxy.getSingleton().setKVProfileLong(profServID, value);
	}
	
	@Override
	public long getKVProfileLong(int profServID, long defValue) {
		return ProfileServiceProcessProxy.getSingleton().getKVProfileLong(profServID, defValue);		
	}
	
	/**
	 * The byte-array pair takes no default value, unlike the other getters.
	 */
	public void setKVProfileByte(int profServID, byte[] value) {
		ProfileServiceProcessProxy.getSingleton().setKVProfileByte(profServID, value);
	}
	
	public byte[] getKVProfileByte(int profServID) {
		return ProfileServiceProcessProxy.getSingleton().getKVProfileByte(profServID);
	}
	
	@Override
	public void setKVProfileBool(int profServID, boolean value) {
		ProfileServiceProcessProxy.getSingleton().setKVProfileBool(profServID, value);	
	}
	
	@Override
	public boolean getKVProfileBool(int profServID, boolean defValue) {
		return ProfileServiceProcessProxy.getSingleton().getKVProfileBool(profServID, defValue);
	}

	public void setKVProfileShort(int profServID, short value) {
		ProfileServiceProcessProxy.getSingleton().setKVProfileShort(profServID, value);
	}

	public short getKVProfileShort(int profServID, short defValue) {
		return ProfileServiceProcessProxy.getSingleton().getKVProfileShort(profServID, defValue);
	}
	
	@Override
	public void testCase() {
		
	}

	/**
	 * Passes part unchanged to fullCheck on the profile proxy.
	 */
	@Override
	public void forceCheckProfileService(int part) {
		// 我们全部检查下吧
		ProfileServiceProcessProxy.getSingleton().fullCheck(part);
	}
}
