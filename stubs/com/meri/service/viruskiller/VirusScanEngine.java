/*
 * Stand-in for the maker's virus-scan engine (a native library with its virus base) and its cloud
 * scan, behind com.meri.service.viruskiller.QScannerManagerV2. This one knows no virus: every app
 * and apk is safe, and its cloud answers without adding a verdict.
 */
package com.meri.service.viruskiller;

import java.util.ArrayList;
import java.util.List;

import meri.service.viruskiller.entity.QScanAdBehaviorInfo;
import meri.service.viruskiller.entity.QScanResultEntity;

public final class VirusScanEngine {
	/** The virus type of a safe item. */
	public static final int TYPE_SAFE = 1;
	/** The version of the virus base: this engine has none. */
	public static final int BASE_VERSION = 0;

	private VirusScanEngine() {
	}

	/** Gives the verdict on the item (its package, name, version and path already filled in). */
	public static void scan(QScanResultEntity entity) {
		entity.type = TYPE_SAFE;
		entity.safeLevel = 0;
		entity.malwareid = 0;
	}

	/**
	 * Asks the cloud for the verdicts on the items within timeout milliseconds, updating them.
	 *
	 * @return 0 when the cloud answered, else an error code
	 */
	public static int cloudScan(List<QScanResultEntity> entities, long timeout) {
		return 0;
	}

	/** The ad behaviours that the engine looks for in apps: none. */
	public static List<QScanAdBehaviorInfo> adBehaviors() {
		return new ArrayList<QScanAdBehaviorInfo>();
	}

	/** Repairs the system flaw that the verdict names; false: this engine knows no flaw to repair. */
	public static boolean repairSystemFlaw(QScanResultEntity entity) {
		return false;
	}
}
