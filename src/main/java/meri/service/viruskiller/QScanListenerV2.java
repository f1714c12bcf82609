/*
 * Every callback has an empty body, so a subclass overrides only the events it wants. Each
 * callback gets the scan type, so one listener can follow several scans.
 */
package meri.service.viruskiller;

import java.util.List;

import meri.service.viruskiller.entity.QScanResultEntity;

/**
 * Hears a scan of QScannerManagerV2. The scan type is 0 for installed apps, 1 for apk files, 2 for
 * the cloud scan.
 */
public abstract class QScanListenerV2 {

	public void onScanStarted(int scanType) {
	}

	/** One item done: progress in percent, its number (from 1) of total, and its verdict. */
	public void onScanProgress(int scanType, int progress, int curr, int total, QScanResultEntity result) {
	}

	public void onScanError(int scanType, int errorCode) {
	}

	public void onScanPaused(int scanType) {
	}

	public void onScanContinue(int scanType) {
	}

	public void onScanCanceled(int scanType) {
	}

	/** The verdicts of all items, risky or not. */
	public void onScanFinished(int scanType, List<QScanResultEntity> results) {
	}
}
