/*
 * Collects the records from reportFeature and clearFeature into one pending list, guarded by that
 * list's lock. The first record after a send schedules flush on a single daemon timer thread, and
 * later records join that same batch. flush sends the batch through the host's old-protocol
 * service. On failure it puts the batch back ahead of newer records, capped at MAX_KEPT.
 */
package com.meri.service.feature;

import BELNONOR.SUI;

import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import meri.pluginsdk.PluginContext;
import meri.service.IOldProtocolCallBack;

import pelmelix.common.module.sdknetpool.sharknetwork.OldProtocol;
import pelmelix.common.module.wupsession.WupSessionInfo;
import pelmelix.common.utils.Log;

/**
 * The statistics (features) of the host and the plug-ins, reported to the server as SUI records:
 * id the action, paramvalues the values, time in seconds, desc the feature type (0 clears the
 * action's kept state). Records are sent together, 5 seconds after the first of a batch, with the
 * old protocol; a failed batch is kept and goes with the next one.
 */
public class FeatureTunnel {
	private static final String TAG = "FeatureTunnel";
	/** The server function that takes SUI records. */
	public static final String REPORT_SERVANT = "report";
	public static final String REPORT_FUNC = "sui";
	private static final String SEPARATOR = ";";
	/**
	 * Milliseconds from the first record of a batch to its send.
	 */
	private static final long FLUSH_DELAY = 5000;
	/**
	 * The cap on pending records; beyond it the oldest are dropped.
	 */
	private static final int MAX_KEPT = 500;

	private static final FeatureTunnel sInstance = new FeatureTunnel();

	public static FeatureTunnel getInstance() {
		return sInstance;
	}

	private final ArrayList<SUI> mPending = new ArrayList<SUI>();
	private ScheduledExecutorService mTimer;
	private boolean mFlushPosted;

	private FeatureTunnel() {
	}

	/**
	 * Integers come first, then strings, joined with ';', so ints 1 and 2 with string "a" give
	 * "1;2;a". piContext is not used.
	 */
	public void reportFeature(PluginContext piContext, int action, ArrayList<Integer> intList, ArrayList<String> strList, int type) {
		ArrayList<String> values = new ArrayList<String>();
		if (intList != null) {
			for (Integer value : intList) {
				values.add(String.valueOf(value));
			}
		}
		if (strList != null) {
			values.addAll(strList);
		}
		add(newSui(action, stringListToString(values), String.valueOf(type)));
	}

	public void clearFeature(PluginContext piContext, ArrayList<Integer> actions) {
		if (actions == null) {
			return;
		}
		for (Integer action : actions) {
			add(newSui(action, "", "0"));
		}
	}

	/**
	 * A null or empty list gives an empty string; a null element appears as "null".
	 */
	public static String stringListToString(ArrayList<String> list) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (String s : list) {
				if (sb.length() > 0) {
					sb.append(SEPARATOR);
				}
				sb.append(s);
			}
		}
		return sb.toString();
	}

	/** An old-protocol session that reports the records. */
	public static WupSessionInfo getOldReprotWupSession(ArrayList<SUI> suis) {
		JceOutputStream os = new JceOutputStream();
		os.setServerEncoding("UTF-8");
		// The whole list is written as tag 0, with strings encoded in UTF-8.
		os.write(suis, 0);
		return new WupSessionInfo(REPORT_SERVANT, REPORT_FUNC, os.toByteArray());
	}

	private static SUI newSui(int action, String values, String desc) {
		SUI sui = new SUI();
		sui.setId(action);
		sui.setParamvalues(values);
		// Seconds since the epoch, narrowed to int.
		sui.setTime((int) (System.currentTimeMillis() / 1000));
		sui.setDesc(desc);
		return sui;
	}

	private void add(SUI sui) {
		synchronized (mPending) {
			// At MAX_KEPT the oldest record is removed to make room.
			if (mPending.size() >= MAX_KEPT) {
				mPending.remove(0);
			}
			mPending.add(sui);
			// A flush is already scheduled and will take this record with the rest.
			if (mFlushPosted) {
				return;
			}
			mFlushPosted = true;
			// The timer is made on first use and kept; its thread is a daemon, so it never keeps
			// the process alive.
			if (mTimer == null) {
				mTimer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {

					@Override
					public Thread newThread(Runnable r) {
						Thread thread = new Thread(r, TAG);
						thread.setDaemon(true);
						return thread;
					}
				});
			}
			mTimer.schedule(new Runnable() {

				@Override
				public void run() {
					flush();
				}
			}, FLUSH_DELAY, TimeUnit.MILLISECONDS);
		}
	}

	private void flush() {
		final ArrayList<SUI> batch;
		synchronized (mPending) {
			// Takes everything pending and clears the flag under the lock, so the next record
			// schedules a new flush.
			batch = new ArrayList<SUI>(mPending);
			mPending.clear();
			mFlushPosted = false;
		}
		if (batch.isEmpty()) {
			return;
		}
		OldProtocol shark = (OldProtocol) ServiceCenter.getHostUseService(5);
		shark.sendOldProtocol(getOldReprotWupSession(batch), new IOldProtocolCallBack() {

			@Override
			public void onFinish(int retCode, WupSessionInfo wupSessionInfo) {
				Log.i(TAG, "reported " + batch.size() + " ret " + retCode);
				// The failed batch goes back in front of records added meanwhile, keeping only the
				// newest MAX_KEPT; for example, 480 failed and 40 new keep the last 500, which
				// leave with the next flush.
				if (retCode != 0) {
					synchronized (mPending) {
						batch.addAll(mPending);
						mPending.clear();
						mPending.addAll(batch.subList(Math.max(0, batch.size() - MAX_KEPT), batch.size()));
					}
				}
			}
		});
	}
}
