/*
 * queueGetFile hands each download to the host thread pool, and get does the work on that thread,
 * returning the code that the callback receives. get downloads into a temp file beside the target
 * and checks the MD5 when one is given. It then replaces the target by renaming, so the target
 * changes only after a complete, checked download.
 */
package com.meri.service.download;

import com.meri.service.ServiceCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import meri.pluginsdk.CommonConst.MeriErrCode;
import meri.service.FileDownloadService;
import meri.service.ThreadPoolManager;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.utils.Log;

/**
 * Downloads files over HTTP (service id 40) on the thread pool, one task each: into savePath/fileName
 * (through a ".tmp" file, so a broken download leaves no file), checked against the MD5 when one is
 * given. A file already there is kept unless overwrite. The callback hears 0, MERI_ERR_NULL_PARAM,
 * MERI_ERR_NETWORK_ERR, MERI_ERR_COPY_FILE_ERR (cannot write) or MERI_ERR_INVALID_STATE (MD5 differs).
 */
public class FileDownloadServiceImpl implements FileDownloadService {
	private static final String TAG = "FileDownloadService";

	@Override
	public void queueGetFile(final String url, final String savePath, final String fileName, final String fileMd5,
			final boolean overwrite, final FileDownloadCallback callback) {
		((ThreadPoolManager) ServiceCenter.getHostUseService(4)).addTask(new Runnable() {
			@Override
			public void run() {
				// String.valueOf turns a null file name into the name "null" instead of failing.
				int ret = get(url, new File(savePath, String.valueOf(fileName)), fileMd5, overwrite);
				Log.i(TAG, url + " -> " + ret);
				if (callback != null) {
					callback.onFinish(ret);
				}
			}
		}, "file_download");
	}

	private static int get(String url, File file, String md5, boolean overwrite) {
		// A File built from a bare name has no parent and is refused.
		if (url == null || file.getParentFile() == null) {
			return MeriErrCode.MERI_ERR_NULL_PARAM;
		}
		// An existing file counts as success without any network call.
		if (file.exists() && !overwrite) {
			return 0;
		}
		File temp = new File(file.getPath() + ".tmp");
		file.getParentFile().mkdirs();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15 * 1000);
			connection.setReadTimeout(30 * 1000);
			// Any status other than 200, redirects included, counts as a network error.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return MeriErrCode.MERI_ERR_NETWORK_ERR;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				// Copies until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "download " + url, e);
			temp.delete();
			return MeriErrCode.MERI_ERR_NETWORK_ERR;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Compared ignoring case, so a digest in upper-case or lower-case hex matches.
		if (md5 != null && md5.length() > 0 && !md5.equalsIgnoreCase(FileUtil.getFileMD5(temp))) {
			temp.delete();
			return MeriErrCode.MERI_ERR_INVALID_STATE;
		}
		// The old file is deleted before the rename; if the rename then fails, the target path
		// holds no file and the code is MERI_ERR_COPY_FILE_ERR.
		file.delete();
		return temp.renameTo(file) ? 0 : MeriErrCode.MERI_ERR_COPY_FILE_ERR;
	}
}
