/*
 * A locate registers a LocationListener on the main looper and posts a timeout on the main
 * handler. Whichever comes first, a good enough fix or the timeout, stops the updates and calls
 * end; a fix also cancels the timeout. end takes the observers registered so far and clears the
 * list, so an observer must be added again before each locate. The two public starts differ only
 * in the provider and the accuracy they pass.
 */
package com.meri.service.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;
import com.tencent.server.base.BasePiApplication;

import java.util.ArrayList;
import java.util.List;

import meri.service.lbs.LocatorService;

import pelmelix.common.utils.Log;

/**
 * Finds where the phone is (service id 28) with the system's LocationManager, on the main thread. A
 * normal locate takes the first fix of the network or GPS, an accurate one waits for a GPS fix within
 * the accuracy asked for. Each locate ends by telling its observers the fix, or that it failed or timed
 * out, then stopLocate; they are then dropped.
 */
public class LocatorServiceImpl implements LocatorService {
	private static final String TAG = "LocatorService";
	/**
	 * After 30 seconds the updates stop and the observers hear of a failure or a timeout.
	 */
	private static final long TIMEOUT = 30 * 1000;

	private final List<LocatorObserver> mObservers = new ArrayList<LocatorObserver>();

	@Override
	public synchronized void addObserver(LocatorObserver observer) {
		// An observer added twice is told only once.
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	@Override
	public void startNormalLocate() {
		LocationManager lm = manager();
		// Network is chosen when enabled; otherwise GPS is used without checking whether it is on.
		locate(lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
				: LocationManager.GPS_PROVIDER, -1);
	}

	@Override
	public void startAccurateLocate(double accuracy) {
		locate(LocationManager.GPS_PROVIDER, accuracy);
	}

	private static LocationManager manager() {
		return (LocationManager) BasePiApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Locates with the provider until a fix within accuracy metres (below 0: any fix) or the timeout. */
	private void locate(String provider, final double accuracy) {
		final LocationManager lm = manager();
		// A negative accuracy marks the normal locate, which takes any fix.
		final boolean normal = accuracy < 0;
		final Handler main = new Handler(Looper.getMainLooper());
		// An array lets the listener, which is made before the timeout, reach it.
		final Runnable[] timeout = new Runnable[1];
		final LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// A fix outside the accuracy is ignored and updates keep coming; asking for 50 m
				// skips a 120 m fix and takes a later 30 m one.
				if (normal || location.getAccuracy() <= accuracy) {
					lm.removeUpdates(this);
					main.removeCallbacks(timeout[0]);
					SOSOMapLBSApiResult result = new SOSOMapLBSApiResult();
					result.Latitude = location.getLatitude();
					result.Longitude = location.getLongitude();
					result.Speed = location.getSpeed();
					result.Accuracy = location.getAccuracy();
					end(result, normal);
				}
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		timeout[0] = new Runnable() {
			@Override
			public void run() {
				lm.removeUpdates(listener);
				end(null, normal);
			}
		};
		try {
			// Updates at least a second apart, with no minimum distance, delivered on the main
			// looper.
			lm.requestLocationUpdates(provider, 1000, 0, listener, Looper.getMainLooper());
			main.postDelayed(timeout[0], TIMEOUT);
		} catch (RuntimeException e) {
			Log.w(TAG, "cannot locate with " + provider, e);
			// A failed request is reported as a normal failure, so even an accurate locate hears
			// getLocationFailed rather than the timeout.
			end(null, true);
		}
	}

	/** Tells the observers the fix, or (result null) that the locate failed or the accurate one timed out. */
	private void end(SOSOMapLBSApiResult result, boolean normal) {
		List<LocatorObserver> observers;
		synchronized (this) {
			// Taking and clearing the list under the lock means only the first end after the
			// observers registered reaches them; a later end finds the list empty.
			observers = new ArrayList<LocatorObserver>(mObservers);
			mObservers.clear();
		}
		for (LocatorObserver observer : observers) {
			if (result != null) {
				observer.onLocationUpdate(result, normal);
			} else if (normal) {
				observer.getLocationFailed();
			} else {
				observer.accurateLocateTimeout();
			}
			// Every observer hears stopLocate after its outcome, whichever outcome it was.
			observer.stopLocate();
		}
	}
}
