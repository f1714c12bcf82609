/*
 * Builds a map of plugin descriptors from two tables in the "ConfigProvider" database, which is
 * opened through the host storage service. getPiInfoByRunType calls getPiInfo. getPiInfo reads
 * rows from xml_pi_info_table, filtered by id and run type, and only if that gives rows does it
 * read loc_pi_info_table. Installation fields from the second table are then copied onto the first
 * table's entries that have the same id. Each query turns cursor rows into new IPiInfo objects and
 * closes its cursor, and the shared DBService is closed after every read step.
 */
package com.tencent.qqpimsecure.dao;

import android.database.Cursor;
import android.util.SparseArray;

import com.meri.service.ServiceCenter;
import com.meri.service.daemon.MeriDog;
import com.tencent.server.base.PiDescriptorParser;

import java.util.ArrayList;
import java.util.List;

import meri.pluginsdk.IPiInfo;
import meri.service.DBService;
import meri.service.StorageService;

import pelmelix.common.userlog.UserLog;
import pelmelix.common.utils.Log;

public class PiConfigDao {
	private static final String TAG = "PiConfigDao";
	/**
	 * Set once in the constructor and shared by every query; close() is called on it after each
	 * read.
	 */
	private DBService mDBService = null;
	
	private static PiConfigDao mInstance = null;
	
	private PiConfigDao () {
		// The host service with index 9 is cast to StorageService, and the database named
		// ConfigProvider is taken from it.
		StorageService ss = (StorageService) ServiceCenter.getHostUseService(9);
        mDBService = ss.getDBService("ConfigProvider");
	}
	
	/**
	 * Double-checked lazy creation: only the first caller builds the instance and obtains the
	 * database service.
	 */
	public static PiConfigDao getInstance() {
		if (null == mInstance) {
			synchronized (PiConfigDao.class) {
				if (null == mInstance) {
					mInstance = new PiConfigDao();
				}
			}
		}		
		return mInstance;
	}
	
    public SparseArray<IPiInfo> getAllPiInfo() {
    	// getXmlPiInfo adds no run-type condition when runType is 3, so this returns every row in
    	// the table.
    	return getPiInfoByRunType(3);
    }
    
    /**
     * Returns plugins keyed by id, or an empty SparseArray when nothing matches; piId -1 means no
     * id filter. A later entry with the same id replaces an earlier one.
     */
    public SparseArray<IPiInfo> getPiInfoByRunType(int runType) {    	
    	SparseArray<IPiInfo> infoList = new SparseArray<IPiInfo>();    	
    	
    	List<IPiInfo> ilist = getPiInfo(runType, -1);
    	if (null != ilist && ilist.size() > 0) {
    		// The log switch is read once before the loop rather than once per entry.
    		boolean userlogOpen = UserLog.isTagOpen(1);
    		for (IPiInfo info : ilist) {
    			// 502~506号插件版本低于7时置为未安装
    			if (info.id >= 502 && info.id <= 506 && info.version < 7) {
    				info.installState = -1;
    			}
        		infoList.put(info.id, info);
        		if (userlogOpen)
        			MeriDog.keyLogI(TAG, "getPiInfoByRunType(), " + info.dispaly(TAG));
    		}
    	}
    	
    	return infoList;
    }
    
    /**
     * The rows from the xml table are the base list, and rows from the loc table only fill in
     * installation fields. Example: the xml rows are ids 501 and 502 and the loc rows are only
     * 502; the result keeps both, with 502 carrying the loc values and 501 keeping IPiInfo
     * defaults.
     */
    private ArrayList<IPiInfo> getPiInfo(int runType, int piId) {
    	Log.e(TAG, "getPiInfo(), runType: " + runType + ", piId: " + piId);
    	ArrayList<IPiInfo> xmlInfoList = null;
    	ArrayList<IPiInfo> locInfoList = null;
    	boolean needContinue = true;

    	xmlInfoList = getXmlPiInfo(runType, piId);
        // When no xml row matches, the loc table is never queried and null is returned, which the
        // caller treats as empty.
        if (null == xmlInfoList || xmlInfoList.size() == 0) {
        	needContinue = false;
        }
        
    	if (needContinue) {
    		locInfoList = getLocPiInfo(piId);
    	}
    	
    	ArrayList<IPiInfo> allInfoList = null;
    	if (null != xmlInfoList && xmlInfoList.size() > 0) {
    		allInfoList = new ArrayList<IPiInfo>();
    		allInfoList.addAll(xmlInfoList);
    	}
    			
    	if (null != locInfoList && locInfoList.size() > 0) {
    		if (null == allInfoList) {
    			allInfoList = new ArrayList<IPiInfo>();
    			allInfoList.addAll(locInfoList);
    		} else {
    			// For each xml entry, the first loc row with the same id wins (break). A loc row
    			// whose id has no xml entry is not added.
    			for (IPiInfo xmlInfo : allInfoList) {
        			for (IPiInfo locInfo : locInfoList) {
        				if (xmlInfo.id == locInfo.id) {
        					xmlInfo.pkgId = locInfo.pkgId;
        					xmlInfo.installState = locInfo.installState;					
        					xmlInfo.filePath = locInfo.filePath;
        					xmlInfo.pkgMd5 = locInfo.pkgMd5;
        					xmlInfo.notFirstInstall = locInfo.notFirstInstall;
        					xmlInfo.notFirstRun = locInfo.notFirstRun;
        					xmlInfo.corePiType = locInfo.corePiType;
        					xmlInfo.corePiDispalyLevel = locInfo.corePiDispalyLevel;
        					break;
        				}
        			}
        		}
    		}
    	}
    	close();
    	return allInfoList;
    }
    
    private ArrayList<IPiInfo> getXmlPiInfo(int runType, int piId) {
    	Log.e(TAG, "getXmlPiInfo(), runType: " + runType + ", piId: " + piId);
    	String selection = null;
        // Only a positive id adds a filter, so -1 or 0 selects every id.
        if (piId > 0) {
        	selection = "(xa=" + piId + ")";
        }
        
        //支持runType A传B的插件
        if (runType != 3) {
        	if (null == selection) {
        		selection = "";
        	} else {
        		selection += " AND ";
        	}
        	
        	// Rows with xd = 2 always pass alongside the requested type. Example: runType 1 with
        	// piId 501 gives "(xa=501) AND (xd=1 OR xd=2)".
        	selection += "(" + "xd" + "=" + runType
       			 + " OR " + "xd" + "=" + 2 + ")";
        }
        
        ArrayList<IPiInfo> xmlInfoList = null;
    	// A null selection queries the whole table.
    	xmlInfoList = queryXmlPiInfo(selection);        
        close();
        return xmlInfoList;
    }           
    
    private ArrayList<IPiInfo> getLocPiInfo(int piId) {
    	Log.e(TAG, "getLocPiInfo(), pi[" + piId + "]");
    	String selection = null;
        if (piId > 0) {
        	selection = "(xa=" + piId + ")";
        }
        ArrayList<IPiInfo> locInfoList = null;
        locInfoList = queryLocPiInfo(selection);
        close();
        return locInfoList;
    }
        
    /**
     * Rows are read in ascending id order. If an exception occurs, the rows read so far are
     * returned. A bad dependence string makes Integer.valueOf throw, which stops the read at that
     * row.
     */
    private ArrayList<IPiInfo> queryXmlPiInfo(String querySelection) {
    	final ArrayList<IPiInfo> pluginList = new ArrayList<IPiInfo>();

    	Cursor cr = mDBService.query("xml_pi_info_table",
    			null,
    			querySelection,
    			null,
    			"xa asc");

    	// A null cursor yields an empty list, not null.
    	if (null == cr) {
    		Log.e(TAG, "queryXmlPiInfo(), cursor is null");
    		return pluginList;
    	}

    	try {
    		final int idIndex = cr.getColumnIndex("xa");
    		final int versionIndex = cr.getColumnIndex("xb");
    		final int installTypeIndex = cr.getColumnIndex("xc");
    		final int runTypeIndex = cr.getColumnIndex("xd");
    		final int loadPriotityIndex = cr.getColumnIndex("xe");
    		final int noResourcesIndex = cr.getColumnIndex("xf");
    		final int preLoadIndex = cr.getColumnIndex("xg");
    		final int reunionIndex = cr.getColumnIndex("xh");
    		final int nameIndex = cr.getColumnIndex("xi");
    		final int versionNameIndex = cr.getColumnIndex("xm");
    		final int foreClassIndex = cr.getColumnIndex("xj");
    		final int backClassIndex = cr.getColumnIndex("xk");
    		final int dependenceIndex = cr.getColumnIndex("xl");

    		for (cr.moveToFirst(); !cr.isAfterLast(); cr.moveToNext()) {

    			IPiInfo pi = new IPiInfo();
    			pi.id = cr.getInt(idIndex);
    			pi.version = cr.getInt(versionIndex);
    			pi.installType = cr.getInt(installTypeIndex);
    			pi.runType = cr.getInt(runTypeIndex);
    			pi.loadPriotity = cr.getInt(loadPriotityIndex);
    			// These flags are stored as integers, and only the value 1 maps to true.
    			pi.noResources = (cr.getInt(noResourcesIndex) == 1);
    			pi.preLoad = (cr.getInt(preLoadIndex) == 1);
    			pi.reunion = (cr.getInt(reunionIndex) == 1);
    			pi.name = cr.getString(nameIndex);
    			pi.versionName = cr.getString(versionNameIndex);
    			pi.foreClass = cr.getString(foreClassIndex);
    			pi.backClass = cr.getString(backClassIndex);
    			pi.dependentPis = getDependentPiFromString(cr.getString(dependenceIndex));

    			pluginList.add(pi);
    		}
    	} catch (Exception e) {
    		Log.e(TAG, "queryXmlPiInfo(), exception: " + e.getMessage(), e);
    		// The finally block still runs after this return, so the cursor is closed on every
    		// path.
    		return pluginList;
    	} finally {
    		if (null != cr) {
    			cr.close();
    		}

    	}

    	return pluginList;
    }
    
    /**
     * Same pattern as queryXmlPiInfo, but it maps the per-install columns of loc_pi_info_table.
     */
    private ArrayList<IPiInfo> queryLocPiInfo(String querySelection) {
    	final ArrayList<IPiInfo> pluginList = new ArrayList<IPiInfo>();

    	// 从数据库中读取数据
        Cursor cr = mDBService.query("loc_pi_info_table",
                null,
                querySelection,
                null,
                "xa asc");
        if (cr == null) {
        	Log.e(TAG, "queryLocPiInfo(), cursor is null");
            return pluginList;
        }

    	try {
    		final int idIndex = cr.getColumnIndex("xa");
    		final int installStateIndex = cr.getColumnIndex("lc");
    		final int nFirstRunIndex = cr.getColumnIndex("la");
    		final int nFirstInstallIndex = cr.getColumnIndex("lb");
    		final int pkgMd5Index = cr.getColumnIndex("le");
    		final int filePathIndex = cr.getColumnIndex("ld");
    		final int corePiTypeIndex = cr.getColumnIndex("lf");
    		final int corePiDisplayLevelIndex = cr.getColumnIndex("lg");
    		final int pkgIdIndex = cr.getColumnIndex("lh");


    		for (cr.moveToFirst(); !cr.isAfterLast(); cr.moveToNext()) {

    			IPiInfo pi = new IPiInfo();

    			pi.id = cr.getInt(idIndex);
    			// getColumnIndex returns -1 when column lh is missing, so pkgId then keeps its
    			// default.
    			if(pkgIdIndex >=0){
    				pi.pkgId = cr.getInt(pkgIdIndex);
    			}
    			pi.installState = cr.getInt(installStateIndex);
    			pi.notFirstRun = cr.getInt(nFirstRunIndex);
    			pi.notFirstInstall = (cr.getInt(nFirstInstallIndex) == 1);
    			pi.pkgMd5 = cr.getString(pkgMd5Index);
    			pi.filePath = cr.getString(filePathIndex);
    			pi.corePiType = cr.getInt(corePiTypeIndex);
    			pi.corePiDispalyLevel = cr.getInt(corePiDisplayLevelIndex);
    			pluginList.add(pi);
    		}
    	} catch (Exception e) {
    		Log.e(TAG, "queryLocPiInfo(), exception: " + e.getMessage(), e);
    		return pluginList;
    	} finally {
    		if (null != cr) {
    			cr.close();
    		}
    	}

    	return pluginList;
    }
    
    /**
     * Synchronized on the instance, which serializes close calls only; the queries themselves are
     * not synchronized.
     */
    private synchronized void close() {
    	mDBService.close();
    }
    
	/**
	 * Parses ";"-separated "id,min,max" entries. For example, "502,1,9;503,2,5" gives two
	 * DependentPi objects. A null input returns null. Entries with fewer than three parts are
	 * skipped, and extra parts are ignored. Non-numeric parts throw NumberFormatException, which
	 * the calling query catches.
	 */
	private ArrayList<PiDescriptorParser.DependentPi> getDependentPiFromString(String dependentPiStr) {
		ArrayList<PiDescriptorParser.DependentPi> dependentPiList = null;
		if (dependentPiStr == null) {
			return dependentPiList;
		}
		dependentPiList = new ArrayList<PiDescriptorParser.DependentPi>();
		final String[] strList = dependentPiStr.split(";");
		for (String s : strList) {
			final String[] sub =  s.split(",");
			if (sub != null && sub.length >=3) {
				final PiDescriptorParser.DependentPi mPluginInfo = new PiDescriptorParser.DependentPi();
				mPluginInfo.id = Integer.valueOf(sub[0]);
				mPluginInfo.minVer = Integer.valueOf(sub[1]);
				mPluginInfo.maxVer = Integer.valueOf(sub[2]);
				dependentPiList.add(mPluginInfo);
			}
		}

		return dependentPiList;
	}	
}
