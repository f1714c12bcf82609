/*
 * Reports storage sizes in bytes: the data partition's total and free space through StatFs, the
 * summed total and free space of the external volumes listed by SecureSdcardUtil, and the summed
 * sizes of video, audio and image rows in the external media tables. The media queries go through
 * a SysDBService taken from the StorageService that ServiceCenter returns. On a device whose model
 * name contains an entry of SPECIAL_PHONE_MODEL_LIST, the internal figures also add the primary
 * external volume's figures. The path-list methods only pass through to SecureSdcardUtil.
 */
package meri.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.meri.service.ServiceCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import meri.service.StorageService;
import meri.service.SysDBService;
import meri.service.usespermission.securityguard.SecureSdcardUtil;

import pelmelix.common.utils.PhoneInfoUtil;

public class SdcardUtil {

	/**
	 * Model-name substrings matched with contains, so any model name that contains an entry gets
	 * the primary external volume added to its internal sizes.
	 */
	static final String[] SPECIAL_PHONE_MODEL_LIST = { "MI 2" };

	/**
	 * 计算机身内存总数
	 * 
	 * @return 总内存,单位：Bytes
	 */
	public static long getTotalInternalMemorySize() {
		// Stays 0 when StatFs rejects the path, because the exception is swallowed; then only the
		// model-specific addition can give a non-zero result.
		long totalSize = 0;
		try {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			// The block size is widened to long before multiplying, so 4096-byte blocks times
			// 1,000,000 blocks gives 4,096,000,000 without int overflow.
			totalSize = totalBlocks * blockSize;
		} catch (IllegalArgumentException e) {

		}

		// Each list entry found in the model name adds the external total once, so a model name
		// matching two entries would add it twice.
		String modelName = PhoneInfoUtil.getModelName();
		for (int i = 0; i < SPECIAL_PHONE_MODEL_LIST.length; i++) {
			if (modelName.contains(SPECIAL_PHONE_MODEL_LIST[i])) {
				totalSize += getPhoneSDCardTotalSize();
			}
		}
		return totalSize;
	}

	/**
	 * 计算机身可用内存
	 * 
	 * @return 可用内存,单位：Bytes
	 */
	public static long getAvailableInternalMemorySize() {
		long availSize = 0;
		try {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			availSize = availableBlocks * blockSize;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		// Same model check as the total: matching models also count the free space of the primary
		// external volume.
		String modelName = PhoneInfoUtil.getModelName();
		for (int i = 0; i < SPECIAL_PHONE_MODEL_LIST.length; i++) {
			if (modelName.contains(SPECIAL_PHONE_MODEL_LIST[i])) {
				availSize += getPhoneSDCardAvailableSize();
			}
		}

		return availSize;
	}

	/**
	 * 获取所有可用外部存储路径总和
	 */
	public static long getTotalExternalMemorySize() {
		// Every listed path is measured and summed; a path that StatFs rejects is printed and adds
		// nothing. A null list gives 0.
		List<String> paths = getExternalStorageDirectories();
		if (null != paths) {
			long totalSize = 0;
			for (String path : paths) {
				try {
					StatFs stat = new StatFs(path);
					long blockSize = stat.getBlockSize();
					long totalBlocks = stat.getBlockCount();
					totalSize += totalBlocks * blockSize;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			return totalSize;
		}
		return 0;
	}

	/**
	 * 获取所有可用外部存储路径可用空间总和
	 */
	public static long getAvailableExternalMemorySize() {
		// Unlike the total, a null path list returns -1 here, while an empty list sums to 0.
		List<String> paths = getExternalStorageDirectories();
		if (null != paths) {
			long totalSize = 0;
			for (String path : paths) {
				try {
					StatFs stat = new StatFs(path);
					long blockSize = stat.getBlockSize();
					long availableBlocks = stat.getAvailableBlocks();
					totalSize += availableBlocks * blockSize;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			return totalSize;
		}
		return -1;
	}

	/**
	 * Measures the volume returned by SecureSdcardUtil.getExternalStorageDirectory, returning 0
	 * when StatFs rejects it.
	 */
	private static long getPhoneSDCardTotalSize() {
		long totalSize = 0;
		String sd = SecureSdcardUtil.getExternalStorageDirectory().getAbsolutePath();
		if (sd != null) {
			try {
				StatFs stat = new StatFs(sd);
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				totalSize = totalBlocks * blockSize;
			} catch (IllegalArgumentException e) {

			}
		}
		return totalSize;
	}

	/**
	 * Free-space counterpart of getPhoneSDCardTotalSize, also returning 0 when StatFs rejects the
	 * path.
	 */
	private static long getPhoneSDCardAvailableSize() {
		long availSize = 0;
		String sd = SecureSdcardUtil.getExternalStorageDirectory().getAbsolutePath();
		if (sd != null) {
			try {
				StatFs stat = new StatFs(sd);
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				availSize = availableBlocks * blockSize;
			} catch (IllegalArgumentException e) {

			}
		}
		return availSize;
	}

	public static ArrayList<String> getStorageDirectories() {
		return SecureSdcardUtil.getStorageDirectories();
	}

	public static ArrayList<String> getExternalStorageDirectories() {
		return SecureSdcardUtil.getExternalStorageDirectories();
	}

	/**
	 * Sums the SIZE column of every video row, then adds every audio row, giving one byte count.
	 * Each cursor is closed in its own finally, and an exception partway through keeps the sum
	 * gathered up to that row.
	 */
	public static long getSdcardAudioAndVideoSize() {
		Cursor cursor = null;
		StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
		SysDBService sysDBService = storageService.getSysDBService();
		long totalSize = 0;
		String[] projectionVedio = { MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.TITLE };
		cursor = sysDBService.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionVedio, null, null, MediaStore.Video.Media.TITLE);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						long tempSize;
						// Index 0 is SIZE because it comes first in the projection; the DATA and
						// TITLE columns are fetched but never read.
						tempSize = cursor.getLong(0);
						totalSize += tempSize;
						cursor.moveToNext();// 下一条数据
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
				}
			}
		}
		long videoSize = totalSize;

		String[] projectionAudio = { MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE };
		try {
			// The video cursor was closed above before this reassignment, so only one cursor is
			// open at a time.
			cursor = sysDBService.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projectionAudio, null, null, MediaStore.Audio.Media.TITLE_KEY);
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					long tempSize;
					tempSize = cursor.getLong(0);
					totalSize += tempSize;
					cursor.moveToNext();// 下一条数据
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return totalSize;
	}

	/**
	 * Sums the SIZE column of every image row. A null cursor returns 0, and with no rows getCount
	 * is 0, so the loop is skipped and 0 is returned.
	 */
	public static long getSdcardImageSize() {
		long imageFileSize = 0;
		Cursor cursor = null;
		StorageService storageService = (StorageService) ServiceCenter.getHostUseService(9);
		SysDBService sysDBService = storageService.getSysDBService();
		String[] mediaColumns = { MediaStore.Images.ImageColumns.SIZE };
		cursor = sysDBService.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		if (cursor == null) {
			return imageFileSize;
		}
		try {
			cursor.moveToFirst();
			int fileNum = cursor.getCount();
			for (int counter = 0; counter < fileNum; counter++) {
				// With SIZE as the only projected column this index is 0; it is looked up again on
				// each pass.
				int slot = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
				imageFileSize = imageFileSize + cursor.getLong(slot);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return imageFileSize;
	}

	public static List<String> getStoragePathList(Context context, boolean mount) {
		return SecureSdcardUtil.getStoragePathList(context, mount);
	}
}
