/*
 * Keeps the alive record for all processes in one preference string. beat() reads every stretch,
 * drops this process's own stretch and any that ended more than a day ago, then rewrites the
 * string with this run's stretch extended to now. A run's stretch is keyed by its start time
 * sStartTime, so each heartbeat replaces that stretch instead of appending a new one. A process
 * that never called start() only reads the record.
 */
package com.meri.service.skyeyes;

import com.meri.service.ServiceCenter;
import com.tencent.server.base.BasePiApplication;

import java.util.ArrayList;

import meri.service.IPreferenceService;
import meri.service.StorageService;

import pelmelix.common.utils.Log;

/**
 * Tells how long the background process stayed alive: started in that process, it writes a heartbeat
 * every few minutes into the stretches of time it has been alive; getLastDayAlive() adds up the part of
 * those stretches that falls in the last 24 hours. A process that the system keeps killing shows gaps.
 * The stretches live in a preference shared by all processes.
 */
public final class DeadDetector {

	private static final String TAG = "DeadDetector";

	private static final long DAY = 24L * 60 * 60 * 1000;
	/**
	 * A stretch's end is written only at each beat, so it can lag the moment the process died by
	 * up to this interval.
	 */
	private static final long HEARTBEAT_INTERVAL = 5L * 60 * 1000;

	private static final String PREF_NAME = "dead_detector";
	/** "start:end,start:end,…" in wall-clock milliseconds, oldest first. */
	private static final String KEY_ALIVE = "alive";

	/**
	 * The start of this process's run; it serves as the key of the run's own stretch in the stored
	 * string.
	 */
	private static long sStartTime;
	private static boolean sStarted;

	/**
	 * Reposts itself after each beat, so it runs every five minutes on the thread handler for as
	 * long as the process lives.
	 */
	private static final Runnable sHeartbeat = new Runnable() {
		@Override
		public void run() {
			beat();
			BasePiApplication.getThreadHandler().postDelayed(this, HEARTBEAT_INTERVAL);
		}
	};

	private DeadDetector() {
	}

	/** Starts the heartbeat of this process (the background one); again does nothing. */
	public static synchronized void start() {
		if (sStarted) {
			return;
		}
		sStarted = true;
		sStartTime = System.currentTimeMillis();
		BasePiApplication.getThreadHandler().post(sHeartbeat);
	}

	/** Milliseconds of the last 24 hours in which the background process was alive (0 … 86,400,000). */
	public static int getLastDayAlive() {
		long now = System.currentTimeMillis();
		long from = now - DAY;
		long alive = 0;
		// When this process has started, read(now) already includes its own stretch up to now.
		for (long[] stretch : read(now)) {
			// Each stretch is clipped to the window; for example, with from = 1,000 and a stretch
			// 500:3,000, it counts 2,000 ms.
			long start = Math.max(stretch[0], from);
			long end = Math.min(stretch[1], now);
			if (end > start) {
				alive += end - start;
			}
		}
		// Stretches of different processes can overlap and add up to more than a day, so the sum
		// is capped at 86,400,000 ms; the cap also keeps the int cast in range.
		return (int) Math.min(alive, DAY);
	}

	static synchronized void beat() {
		long now = System.currentTimeMillis();
		ArrayList<long[]> stretches = read(now);
		StringBuilder sb = new StringBuilder();
		for (long[] stretch : stretches) {
			// Drops this run's old entry, which is added again below with the new end, and every
			// stretch that ended before the 24-hour window.
			if (stretch[0] == sStartTime || stretch[1] < now - DAY) {
				continue;
			}
			sb.append(stretch[0]).append(':').append(stretch[1]).append(',');
		}
		// The current stretch goes last, which keeps the oldest-first order.
		sb.append(sStartTime).append(':').append(now);
		IPreferenceService pref = pref();
		// Without the storage service this beat is lost, and it is not retried.
		if (pref != null) {
			pref.putString(KEY_ALIVE, sb.toString());
		}
	}

	/** The stored stretches; this process's own runs up to now. */
	private static synchronized ArrayList<long[]> read(long now) {
		ArrayList<long[]> stretches = new ArrayList<long[]>();
		IPreferenceService pref = pref();
		String value = pref == null ? null : pref.getString(KEY_ALIVE, "");
		if (value != null && value.length() > 0) {
			for (String item : value.split(",")) {
				int colon = item.indexOf(':');
				// An entry with no colon, or with an empty start, is skipped. Numbers that fail to
				// parse are logged and skipped, so one bad entry does not lose the rest.
				if (colon <= 0) {
					continue;
				}
				try {
					long start = Long.parseLong(item.substring(0, colon));
					long end = Long.parseLong(item.substring(colon + 1));
					// The stored copy of this run is left out; the live copy added below, which
					// ends now, takes its place.
					if (sStarted && start == sStartTime) {
						continue;
					}
					stretches.add(new long[] { start, end });
				} catch (NumberFormatException e) {
					Log.w(TAG, "bad stretch " + item);
				}
			}
		}
		if (sStarted) {
			stretches.add(new long[] { sStartTime, now });
		}
		return stretches;
	}

	private static IPreferenceService pref() {
		// When the storage service is missing, pref() returns null; read() then finds no stretches
		// and beat() writes nothing.
		StorageService storage = (StorageService) ServiceCenter.getHostUseService(9);
		return storage == null ? null : storage.getPreferenceService(PREF_NAME);
	}
}
