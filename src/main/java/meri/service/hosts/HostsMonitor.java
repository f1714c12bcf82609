/*
 * Watches the hosts file through a file observer and, when it changes, runs a background check
 * that repairs it against a configured host list and appends the results to a record file. A
 * single lazily created instance owns the observer and its listener, and the observer's callback
 * reaches asyncCheckHostsChange through that listener. The queued task stops watching before
 * fixing the file and restarts afterwards, so the monitor's own writes do not set off another
 * check. editHostsFile uses the same stop, edit, restart order, but only when the process type is
 * 2.
 */
package meri.service.hosts;

import BELNONOR.CommList;

import android.content.Context;

import com.meri.service.ServiceCenter;
import com.meri.service.hosts.HostMonitorConfigManager;
import com.meri.service.hosts.HostsDao;
import com.meri.service.hosts.HostsFileObserver;
import com.meri.service.hosts.HostsResult;

import java.util.ArrayList;
import java.util.List;

import meri.service.ThreadPoolManager;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.common.PELMELIXContext;
import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.utils.Log;

public class HostsMonitor {
	
	public static final String TAG = "HostMonitor";
	
	/**
	 * When the stored record list already holds more than this many entries, old records are not
	 * merged, so the file is rewritten with only the new batch.
	 */
	private final int MAX_RECORD_COUNT = 2000;
	
	/**
	 * Read and written only inside the synchronized start and stop methods, so the observer is
	 * started or stopped once per change of state and repeat calls do nothing.
	 */
	private boolean isWatching = false;
	private HostsFileObserver mHostsObserver;
	private HostsChangeListener mHostsChangeListener;
	private static HostsMonitor mInstance;
	
	/**
	 * Creates the instance on first use; the constructor builds the listener before the observer
	 * that will call it.
	 */
	public static HostsMonitor getInstance() {
		if (mInstance == null) {
			synchronized (HostsMonitor.class) {
				if (mInstance == null) {
					mInstance = new HostsMonitor();
				}
			}
		}
		return mInstance;
	}
	
	private HostsMonitor() {
		Log.i(TAG, "----------------create hosts monitor------------------");
		mHostsChangeListener = new HostsChangeListener();
		mHostsObserver = new HostsFileObserver(mHostsChangeListener);
	}
	
	/**
	 * Does nothing when checking has been closed through HostsDao, so a switched-off monitor
	 * cannot be restarted here, including by the check task.
	 */
	public synchronized void startWatching() {
		boolean needCheck = !HostsDao.getInstance().isCheckClosed();
		if (needCheck) {
			Log.i(TAG, "is hosts file observer watching? " + isWatching);
			if (!isWatching) {
				isWatching = true;
				mHostsObserver.startWatching();
				Log.i(TAG, "hosts file observer start watching");
			}
		} else {
			Log.i(TAG, "no need to start hosts file observer, closed");
		}
	}
	
	public synchronized void stopWatching() {
		Log.i(TAG, "is hosts file observer watching? " + isWatching);
		if (isWatching) {
			Log.i(TAG, "hosts file observer stop watching");
			isWatching = false;
			mHostsObserver.stopWatching();
		}
	}
	
	class HostsChangeListener implements HostsFileObserver.IHostsChangeListener {
		@Override
		public void onFileChange() {
			Log.i(TAG, "handle hosts file change");
			asyncCheckHostsChange();
		}
	}
	
	/**
	 * Set before the task is queued and cleared at the end of the task; a change reported while it
	 * is set is dropped, not queued for later.
	 */
	private volatile boolean isChecking = false;
	public void asyncCheckHostsChange() {
		if (isChecking) {
			Log.i(TAG, "check hosts file change, it's already checking");
			return;
		}
		isChecking = true;
		ThreadPoolManager tp = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		tp.addUrgentTask(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "check hosts file change, begin");
				// Pauses the observer so the writes made by fixHostsFile do not fire onFileChange
				// and start another check.
				stopWatching();
				try {
					boolean needCheck = !HostsDao.getInstance().isCheckClosed();
					Log.i(TAG, "need to check? " + needCheck);
					if (needCheck) {
						CommList configList = getHostsList();
						List<HostsResult> hostsResults = HostsChecker.fixHostsFile(configList);
						saveHostsResults(hostsResults);
					}
					
				} catch (Exception e) {
					Log.e(TAG, "check hosts file change, err: " + e.getMessage());
				}
				// Runs after the catch, so watching resumes and the busy flag clears even when the
				// check throws an Exception.
				startWatching();
				isChecking = false;
				Log.i(TAG, "check hosts file change, end");
			}
		}, "check_hosts_change");
	}
	
	private CommList getHostsList() {
		HostMonitorConfigManager hostMonitor = ManagerCreatorB.getManager(HostMonitorConfigManager.class);
		CommList commList = hostMonitor.getHostConfig();
		return commList;
	}
	
	/**
	 * New results come first in the written list, followed by the loaded ones: 3 new and 10 old
	 * give 13 records, while 3 new and 2001 old give only the 3. The list passed in is extended in
	 * place.
	 */
	private void saveHostsResults(List<HostsResult> hostsResults) {
		Log.i(TAG, "save hosts check results, begin");
		if (hostsResults == null || hostsResults.size() == 0) {
			Log.i(TAG, "save hosts check results, no data to save");
			return;
		}
		Context context = PELMELIXContext.getApplicaionContext();
		ArrayList<HostsResult> lastResults = FileUtil.<HostsResult> loadWupObjectListFromFile(context, "hst", "hst.dat", new HostsResult());
		if (lastResults != null) {
			if (lastResults.size() > MAX_RECORD_COUNT) {
				Log.i(TAG, "save hosts check results to file, err: record size > " + MAX_RECORD_COUNT);
			} else {
				hostsResults.addAll(lastResults);
			}
		}
		int err = FileUtil.<HostsResult> writeWupDataToFile(context, hostsResults, "hst", "hst.dat");
		Log.i(TAG, "save hosts check results to file, err: " + err + " old count: " + (lastResults == null ? 0 : lastResults.size()) +  
				", new count: "
				+ hostsResults.size());
		Log.i(TAG, "save hosts check results, finish");
	}
	
	/**
	 * Returns the edited list, or the given configList when the edit throws or yields null.
	 */
	public CommList editHostsFile(CommList configList) {
		if (2 == PELMELIXContext.processType()) {
			stopWatching();
		}
		CommList resultList = null;
		try {
			resultList = HostsChecker.editHostsFile(configList);	
		} catch (Exception e) {
			Log.e(TAG, "edit hosts err: " + e.getMessage(), e);
		}
		if (2 == PELMELIXContext.processType()) {
			startWatching();
		}
		if (resultList == null) {
			resultList = configList;
		}
		return resultList;
	}
}
