/*
 * Gives each caller identity a StorageService whose calls are forwarded, tagged with that
 * identity, to one StorageServiceImpl shared by every proxy in the process. Whichever proxy is
 * constructed first creates the shared implementation and initialises it with the application
 * context.
 */
package com.tencent.qqpimsecure.storage;

import android.content.Context;

import com.tencent.server.base.BasePiApplication;

import meri.service.DBService;
import meri.service.IPreferenceService;
import meri.service.StorageService;
import meri.service.SysDBService;

public final class StorageServiceProxy implements StorageService {

	/**
	 * Caller identity passed along with every forwarded request.
	 */
	private long mIdent;
	
	private static volatile StorageServiceImpl mStorageServiceImpl;
	
	public StorageServiceProxy(long ident){
		mIdent = ident;
		
		// Double-checked locking: the field is volatile and is assigned only after onCreate has
		// run, so other threads never see an implementation that is not yet initialised.
		if(null == mStorageServiceImpl){
			synchronized(StorageServiceProxy.class){
				if(null == mStorageServiceImpl){
					StorageServiceImpl impl = new StorageServiceImpl();
					Context context = BasePiApplication.getAppContext();
					impl.onCreate(context);
					mStorageServiceImpl = impl;
				}
			}
		}
	}
	
	@Override
	public DBService getDBService(String authority) {
		return mStorageServiceImpl.getDBService(authority, mIdent);
	}

	@Override
	public IPreferenceService getPreferenceService(String prefFileName) {
		return mStorageServiceImpl.getPreferenceManager(prefFileName, mIdent);
	}
	
	@Override
	public IPreferenceService getSingleProcessPrefService(String prefFileName){
		return mStorageServiceImpl.getSingleProcessPrefService(prefFileName, mIdent);
	}

	@Override
	public SysDBService getSysDBService() {
		return mStorageServiceImpl.getSysDBService(mIdent);
	}

}
