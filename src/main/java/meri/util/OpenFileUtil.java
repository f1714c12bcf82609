/*
 * Turns a file path into a view intent whose MIME type is chosen from the path's suffix, ready for
 * a caller to launch. openFile first matches the suffix against the image, video and audio string
 * arrays from resources, in that order, then against fixed suffixes, and falls back to a wildcard
 * type. Each builder sets ACTION_VIEW and a file Uri for the path; they differ in MIME type,
 * category, flags and extras. The Html builder alone uses a content Uri instead of a file Uri.
 */
package meri.util;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.tencent.qqpimsecure.R;
import com.tencent.server.base.QQSecureApplication;

import java.io.File;

import meri.pluginsdk.PluginIntent;

@Deprecated
public class OpenFileUtil {
	public static PluginIntent openFile(String filePath) {

		/* 获取文件的后缀名 */
		final String end = FileHelper.getFileSuffix(filePath);
		Resources res = QQSecureApplication.getContext().getResources();
		// The resource arrays are checked before the fixed suffixes, so any suffix listed in an
		// array is sent to that array's builder even if a fixed check below would also match it.
		String[] imageefileEndings = res.getStringArray(R.array.imageEnds);
		if (FileHelper.checkSuffix(end, imageefileEndings)) {
			return getImageFileIntent(filePath);
		}

		String[] videofileEndings = res.getStringArray(R.array.videoEnds);
		if (FileHelper.checkSuffix(end, videofileEndings)) {
			return getVideoFileIntent(filePath);
		}

		String[] audiofileEndings = res.getStringArray(R.array.audioEnds);
		if (FileHelper.checkSuffix(end, audiofileEndings)) {
			return getAudioFileIntent(filePath);
		}

		// The fixed checks use case-sensitive equals, so "a.apk" matches here but "a.APK" falls
		// through to getAllIntent.
		if (end.equals(".apk")) {
			return getApkFileIntent(filePath);
		}

		// ".pptx" is not tested here, so such a file gets the wildcard type from getAllIntent.
		if (end.equals(".ppt")) {
			return getPptFileIntent(filePath);
		}

		// Old and new spreadsheet suffixes share one MIME type; the Word check below does the same
		// for ".doc" and ".docx".
		if (end.equals(".xls") || end.equals(".xlsx")) {
			return getExcelFileIntent(filePath);

		}

		if (end.equals(".doc") || end.equals(".docx")) {
			return getWordFileIntent(filePath);
		}
		if (end.equals(".pdf")) {
			return getPdfFileIntent(filePath);
		}
		if (end.equals(".chm")) {
			return getChmFileIntent(filePath);
		}
		if (end.equals(".txt")) {
			return getTextFileIntent(filePath);
		}
		if (end.equals(".html") || end.equals(".htm")) {
			return getHtmlFileIntent(filePath);
		}
		// All three suffixes get the same application/xhtml+xml type.
		if (end.equals(".xml") || end.equals(".xhtml") || end.equals(".xhtm")) {
			return getXmlFileIntent(filePath);
		}

		if (end.equals(".zip")) {

			return getZipFileIntent(filePath);
		}
		// Any suffix not matched above, for example ".rar", ends here.
		return getAllIntent(filePath);
	}

	static PluginIntent getAllIntent(String param) {
		PluginIntent intent = new PluginIntent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "*/*");
		return intent;
	}

	static PluginIntent getApkFileIntent(String param) {

		PluginIntent intent = new PluginIntent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * The video and audio builders add CLEAR_TOP rather than NEW_TASK and no default category, and
	 * they put two int extras set to 0 for the receiving player.
	 */
	static PluginIntent getVideoFileIntent(String param) {
		PluginIntent intent = new PluginIntent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "video/*");
		return intent;
	}

	static PluginIntent getAudioFileIntent(String param) {

		PluginIntent intent = new PluginIntent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "audio/*");
		return intent;
	}

	static PluginIntent getHtmlFileIntent(String param) {

		Uri uri = Uri
				.parse(param).buildUpon().encodedAuthority("com.android.htmlfileprovider").scheme("content").encodedPath(param).build();
		PluginIntent intent = new PluginIntent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "text/html");
		return intent;
	}

	/**
	 * This and the document builders below add CATEGORY_DEFAULT and NEW_TASK; NEW_TASK is needed
	 * when the intent is started from a context that is not an activity.
	 */
	static PluginIntent getImageFileIntent(String param) {

		PluginIntent intent = new PluginIntent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "image/*");
		return intent;
	}

	static PluginIntent getPptFileIntent(String param) {

		PluginIntent intent = new PluginIntent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
		return intent;
	}

	static PluginIntent getExcelFileIntent(String param) {

		PluginIntent intent = new PluginIntent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/vnd.ms-excel");
		return intent;
	}

	static PluginIntent getWordFileIntent(String param) {

		PluginIntent intent = new PluginIntent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/msword");
		return intent;
	}

	static PluginIntent getChmFileIntent(String param) {

		PluginIntent intent = new PluginIntent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/x-chm");
		return intent;
	}

	static PluginIntent getXmlFileIntent(String param) {

		PluginIntent intent = new PluginIntent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/xhtml+xml");
		return intent;
	}

	static PluginIntent getTextFileIntent(String param) {

		PluginIntent intent = new PluginIntent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "text/plain");
		return intent;
	}

	static PluginIntent getPdfFileIntent(String param) {

		PluginIntent intent = new PluginIntent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/pdf");
		return intent;
	}

	static PluginIntent getZipFileIntent(String param) {

		PluginIntent intent = new PluginIntent();

		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/zip");
		return intent;
	}
}
