/*
 * Builds a process-wide lookup from system contact phone numbers to names, backed by a ContactMap.
 * The singleton loads once, on the first getSysContactMap call. DestoryInstance frees the map and
 * drops the instance, so the next getInstance starts empty and loads again.
 */
package com.tencent.qqpimsecure.dao;

import java.util.List;

import meri.util.contact.ContactEntity;

public class ContactCache {
	public static final String TAG = "ContactCache";
	private static ContactCache _instance;
	private ContactMap mSysContactMap;
	private boolean has_load = false;

	public synchronized static ContactCache getInstance() {
		if (_instance == null) {
			_instance = new ContactCache();
		}
		return _instance;
	}

	public synchronized static void DestoryInstance() {
		if (_instance != null) {
			if (_instance.has_load) {
				_instance.mSysContactMap.free();
				_instance.has_load = false;
			}
			_instance = null;
			// Asks for collection after the map is released; the JVM may ignore the request.
			System.gc();
		}
	}

	/**
	 * A direct call replaces the map without setting has_load and without the lock; prepare is the
	 * guarded route.
	 */
	public ContactMap loadSysListCache() {
		mSysContactMap = new ContactMap();

		// TODO 需要check load之后有变化的情况
        SysDataDao sysdatadao = DaoCreator.createSysDataDao();
        List<ContactEntity> contacts = sysdatadao.getAllContact();
		for (ContactEntity contact : contacts) {
			mSysContactMap.put(contact.phonenum, contact.name);
		}
		
		return mSysContactMap;
	}

	private synchronized void prepare() {
		if (!has_load) {
			// Set before loading, so later getSysContactMap calls return the same map instead of
			// reloading.
			has_load = true;
			loadSysListCache();
		}
	}

	public ContactMap getSysContactMap() {
		prepare();
		return mSysContactMap;
	}
}
