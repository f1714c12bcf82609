/*
 * Stand-in for the virus-scan engine's task (com.meri.service.viruskiller): how it reads a scan's error.
 */
package com.meri.service.viruskiller;

public final class QScannerTask {
	private QScannerTask() {
	}

	/** Whether the scan of the type broke off with the error code (0: it did not). */
	public static boolean isTaskException(int scanType, int errorCode) {
		return errorCode != 0;
	}
}
