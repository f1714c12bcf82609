/*
 * Declares the boot-start listing and switch that OptimizeManager implements; Pair carries a
 * package name together with its boot state.
 */
package meri.service.optimize;

import java.util.ArrayList;

/**
 * The apps that start themselves when the phone boots (those with a receiver of BOOT_COMPLETED).
 */
public interface IAutoBootHelper {

	/** Two values. */
	public static class Pair<F, S> {
		/**
		 * Both fields are final, so a Pair cannot change after it is made.
		 */
		public final F first;
		public final S second;

		public Pair(F first, S second) {
			this.first = first;
			this.second = second;
		}
	}

	/** Each app that can start at boot (package name) and whether it still does. */
	ArrayList<Pair<String, Boolean>> getAllAutoBootApps();

	/** Lets the app start at boot or not; false when the system refuses it. */
	boolean setAutoBootEnable(String packageName, boolean enable);
}
