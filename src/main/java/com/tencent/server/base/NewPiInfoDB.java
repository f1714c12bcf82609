/*
 * Writes plug-in records into two tables of the ConfigProvider database and reads them back
 * through PiConfigDao. save splits one IPiInfo into a declared row and a local-state row, both
 * keyed by the plug-in id in column xa, and delete removes both rows by that id. Every read goes
 * through getAllPiInfo, so getPiInfoById builds the whole map for a single lookup.
 */
package com.tencent.server.base;

import android.content.ContentValues;
import android.util.SparseArray;

import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.dao.PiConfigDao;

import meri.pluginsdk.IPiInfo;
import meri.service.DBService;
import meri.service.StorageService;

/**
 * The plug-in records: what each descriptor declares (xml_pi_info_table) and the local install state
 * (loc_pi_info_table) of the ConfigProvider database, read back through PiConfigDao.
 */
public final class NewPiInfoDB {
	private static final NewPiInfoDB sInstance = new NewPiInfoDB();

	public static NewPiInfoDB getInstance() {
		return sInstance;
	}

	private DBService db() {
		return ((StorageService) ServiceCenter.getHostUseService(9)).getDBService("ConfigProvider");
	}

	public SparseArray<IPiInfo> getAllPiInfo() {
		return PiConfigDao.getInstance().getAllPiInfo();
	}

	public IPiInfo getPiInfoById(int piId) {
		return getAllPiInfo().get(piId);
	}

	/** Stores the part's record, replacing the one of its id. */
	public synchronized boolean save(IPiInfo info) {
		ContentValues xml = new ContentValues();
		xml.put("xa", info.id);
		xml.put("xb", info.version);
		xml.put("xc", info.installType);
		xml.put("xd", info.runType);
		xml.put("xe", info.loadPriotity);
		// Booleans are stored as 1 or 0.
		xml.put("xf", info.noResources ? 1 : 0);
		xml.put("xg", info.preLoad ? 1 : 0);
		xml.put("xh", info.reunion ? 1 : 0);
		xml.put("xi", info.name);
		xml.put("xj", info.foreClass);
		xml.put("xk", info.backClass);
		xml.put("xl", dependences(info));
		xml.put("xm", info.versionName);
		ContentValues loc = new ContentValues();
		loc.put("xa", info.id);
		loc.put("la", info.notFirstRun);
		loc.put("lb", info.notFirstInstall ? 1 : 0);
		loc.put("lc", info.installState);
		loc.put("ld", info.filePath);
		loc.put("le", info.pkgMd5);
		loc.put("lf", info.corePiType);
		loc.put("lg", info.corePiDispalyLevel);
		loc.put("lh", info.pkgId);
		DBService db = db();
		// True only when both replaces succeed. Because && short-circuits, a failed first replace
		// skips the local row entirely.
		return db.replace("xml_pi_info_table", xml) >= 0 && db.replace("loc_pi_info_table", loc) >= 0;
	}

	/** "id,minVer,maxVer" entries separated by ';', as PiConfigDao reads them. */
	private static String dependences(IPiInfo info) {
		// A plug-in with no dependences stores null, not an empty string.
		if (info.dependentPis == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (PiDescriptorParser.DependentPi pi : info.dependentPis) {
			if (sb.length() > 0) {
				sb.append(';');
			}
			// Two dependences (5, 1, 3) and (7, 2, 9) become "5,1,3;7,2,9".
			sb.append(pi.id).append(',').append(pi.minVer).append(',').append(pi.maxVer);
		}
		return sb.toString();
	}

	/**
	 * Both rows are deleted without reporting whether anything matched.
	 */
	public synchronized void delete(int piId) {
		DBService db = db();
		String[] args = new String[] { String.valueOf(piId) };
		db.delete("xml_pi_info_table", "xa=?", args);
		db.delete("loc_pi_info_table", "xa=?", args);
	}
}
