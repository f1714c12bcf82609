/*
 * Holds one plug-in part's data as plain public fields with no checks: descriptor settings first,
 * then local install state. dispaly formats a subset of them into one pipe-separated log line.
 */
package meri.pluginsdk;

import com.tencent.server.base.PiDescriptorParser;

import java.util.ArrayList;

/**
 * The record of one plug-in part: what its descriptor declares, and its local install state.
 */
public class IPiInfo {
	public int id;
	public int version;
	public int installType;
	public int runType;
	public int loadPriotity;
	public boolean noResources;
	public boolean preLoad;
	public boolean reunion;
	public String name;
	public String versionName;
	public String foreClass;
	public String backClass;
	public ArrayList<PiDescriptorParser.DependentPi> dependentPis;

	public int pkgId;
	public int installState;
	/** Bit (1 << run type) set once that part of the plug-in has had its onInstall. */
	public int notFirstRun;
	public boolean notFirstInstall;
	public String pkgMd5;
	public String filePath;
	public int corePiType;
	public int corePiDispalyLevel;

	/** A line that describes the record, for the log. */
	public String dispaly(String tag) {
		return tag + "|id=" + id + "|version=" + version + "|runType=" + runType + "|name=" + name
				+ "|installState=" + installState + "|corePiType=" + corePiType + "|filePath=" + filePath;
	}
}
