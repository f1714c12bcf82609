/*
 * Declares the memory and storage queries that OptimizeManager implements. MemoryInfo wraps the
 * platform's Debug.MemoryInfo of one process, so getRamSize can answer with one per pid.
 */
package meri.service.optimize;

import android.content.pm.PackageStats;
import android.os.Debug;

import java.util.ArrayList;

/**
 * The phone's memory, and the apps' storage.
 */
public interface IMemoryHelper {

	/** The memory of one process. */
	public static class MemoryInfo {
		/**
		 * Null until the implementation fills it.
		 */
		public Debug.MemoryInfo mInfo;
	}

	/** The total memory, in KB. */
	long getTotalMemery();

	/** The code, data and cache sizes of each package that the system tells; others are left out. */
	ArrayList<PackageStats> getAllAppPackageStats(ArrayList<String> packageNames);

	/** Clears the caches that this app may clear. */
	void clearAllCacheData();

	/** The memory of each process, in the order of the pids. */
	MemoryInfo[] getRamSize(int[] pids);
}
