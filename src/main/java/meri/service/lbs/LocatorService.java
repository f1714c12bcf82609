/*
 * Declares a locator that pushes results to registered observers, offering a normal locate and one
 * aimed at a given accuracy; observers also hear of stops, accurate-locate timeouts and failures.
 */
package meri.service.lbs;

import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;

public interface LocatorService {
	public void addObserver(LocatorObserver observer);

	public interface LocatorObserver {
		public void onLocationUpdate(SOSOMapLBSApiResult result, boolean normalLocate);

		public void stopLocate();

		public void accurateLocateTimeout();

		public void getLocationFailed();
	}

	public void startNormalLocate();

	public void startAccurateLocate(double accuracy);
}
