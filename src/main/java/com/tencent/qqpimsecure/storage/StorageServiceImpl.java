package com.tencent.qqpimsecure.storage;

import android.content.Context;

import com.pelmelix.common.storage.MetaDataUtils;

import meri.service.DBService;
import meri.service.IPreferenceService;
import meri.service.SysDBService;

/**
 * The storage of this process, behind every StorageServiceProxy: databases through the provider of the
 * process that serves them, preference files, and the system's providers.
 */
public class StorageServiceImpl {
	private Context mContext;

	public void onCreate(Context context) {
		mContext = context;
	}

	/** The database of the author, or null for an author the app does not have. */
	public DBService getDBService(String author, long ident) {
		DataSource source = DBSourceConfig.getDataSource(author);
		if (source == null) {
			return null;
		}
		return new CPDBService(ident, mContext, source.author, source.runType == 1 ? 1 : 0);
	}

	public IPreferenceService getPreferenceManager(String prefFileName, long ident) {
		return MetaDataUtils.getPreferenceManager(mContext, prefFileName);
	}

	public IPreferenceService getSingleProcessPrefService(String prefFileName, long ident) {
		return MetaDataUtils.getDefaultPreferenceManager(mContext, prefFileName);
	}

	public SysDBService getSysDBService(long ident) {
		return new SysDBServiceImpl(mContext, ident);
	}
}
