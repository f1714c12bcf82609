/*
 * Both methods leave the database they are given untouched, on create and on downgrade alike.
 */
package com.meri.service.ghosteye;

/**
 * The tables of the GhostEye feature, which its plug-in creates through its own DB creators: the host's
 * databases hold none of them, so there is nothing to create or drop here.
 */
public final class GhostEyeDbHelper {

	public static void createPhoneSqliteData(Object db) {
	}

	public static void downgradePhoneSqliteData(Object db, int oldVersion, int newVersion) {
	}
}
