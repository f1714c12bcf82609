/*
 * Hands a web URL to DownloadManager and finishes in the same onCreate, so all further work
 * happens on a background thread that holds the application context. The thread polls the
 * download's row every half second, broadcasts each reading, and stops on success or failure. It
 * opens the file only on success.
 */
package com.tencent.server.fore;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.webkit.URLUtil;

import pelmelix.common.utils.Log;

/**
 * Downloads the file that a web page offers (data: its URL) through the system's download manager
 * and closes at once, showing nothing. While the download runs, the page hears of it by the
 * broadcast ACTION_DOWNLOAD_CALLBACK (extra_download_progress 0..1, extra_download_state a
 * DownloadManager STATUS_ value); when it is done, the file is opened (a package goes to the
 * installer).
 */
public class SafeDownloadActivity extends BaseSafeActivity {
	private static final String TAG = "SafeDownloadActivity";

	public static final String ACTION_DOWNLOAD_CALLBACK = "qqpimsecure.action.msg.download_callback";
	/**
	 * Milliseconds between two polls of the download's row.
	 */
	private static final long POLL_INTERVAL = 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		// isNetworkUrl accepts only http and https URLs. Anything else, including a missing data
		// URI, is logged, and the activity still finishes.
		if (uri != null && URLUtil.isNetworkUrl(uri.toString())) {
			try {
				DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Request request = new DownloadManager.Request(uri);
				// The file goes to the app's own external Downloads directory, under a name
				// guessed from the URL such as its last path segment.
				request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,
						URLUtil.guessFileName(uri.toString(), null, null));
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				// The application context is passed because this activity finishes right after
				// this call and the watcher outlives it.
				watch(getApplicationContext(), dm, dm.enqueue(request));
			} catch (Exception e) {
				Log.e(TAG, "download " + uri + ": " + e);
			}
		} else {
			Log.w(TAG, "not a download url: " + uri);
		}
		finish();
	}

	/** Reports the download's progress until it ends, then opens the file. */
	private static void watch(final Context context, final DownloadManager dm, final long id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int state;
				while (true) {
					// Reset each round, so a row that no longer exists counts as failed and ends
					// the loop rather than polling forever.
					state = DownloadManager.STATUS_FAILED;
					float progress = 0;
					Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id));
					try {
						if (cursor != null && cursor.moveToFirst()) {
							state = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
							long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
							long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
							// Until the server reports a size the total is -1, which gives 0 here.
							// For example, 3,000 of 12,000 bytes gives 0.25.
							progress = total > 0 ? (float) done / total : 0;
						}
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
					Intent intent = new Intent(ACTION_DOWNLOAD_CALLBACK);
					intent.putExtra("extra_download_progress", progress);
					intent.putExtra("extra_download_state", state);
					// Only receivers holding that permission get the broadcast. Pending, running
					// and paused states keep the loop going.
					context.sendBroadcast(intent, "com.tencent.qqsecure.INNER_BROCAST");
					if (state == DownloadManager.STATUS_SUCCESSFUL || state == DownloadManager.STATUS_FAILED) {
						break;
					}
					SystemClock.sleep(POLL_INTERVAL);
				}
				if (state == DownloadManager.STATUS_SUCCESSFUL) {
					try {
						Intent open = new Intent(Intent.ACTION_VIEW);
						open.setDataAndType(dm.getUriForDownloadedFile(id), dm.getMimeTypeForDownloadedFile(id));
						// NEW_TASK is needed because the context is not an activity. The read
						// grant lets the viewer open the download's content URI.
						open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
						context.startActivity(open);
					} catch (Exception e) {
						Log.e(TAG, "open download " + id + ": " + e);
					}
				}
			}
		}, "safe-download").start();
	}
}
