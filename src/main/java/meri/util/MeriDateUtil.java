package meri.util;

import android.text.format.DateFormat;

import com.tencent.server.base.MeriConfigDao;
import com.tencent.server.base.QQSecureApplication;

import java.util.Random;

import pelmelix.common.utils.PhoneInfoUtil;

public class MeriDateUtil {
	static final String DATA_FORMAT_STR = "yyyy-MM-dd";
	private static final String SECONDS_FORMAT_STR = "yyyy-MM-dd HH:mm:ss";

	@Deprecated
	public static String getRelativeTimeSpanString(long date) {
		String time_text = "";
		return time_text;
	}

	/**
	 * Returns an empty string for 0, so an unset timestamp shows nothing instead of the epoch
	 * date.
	 */
	public static String getAbsoluteTimeSpanString(long date) {
		String time_text = "";
		if (date != 0) {
			time_text = DateFormat.format(DATA_FORMAT_STR, date).toString();
		}

		return time_text;
	}

	public static String getMillsSpanString(long mills) {
		String timeText = "";
		timeText = DateFormat.format(SECONDS_FORMAT_STR, mills).toString();
		return timeText;
	}

	/**
	 * @param startHour
	 *            first hour of the range (including)
	 * @param endHour
	 *            last hour of the range (not including)
	 * @return a random second of the day inside the range, or -1 if endHour is before startHour
	 */
	public static int getRandomSecond(int startHour, int endHour) {
		int interval = endHour - startHour;
		if (interval < 0)
			return -1;
		// A missing or non-numeric IMEI makes parsing throw; that is swallowed and the seed part
		// stays 0.
		long imeiValue = 0;
		try {
			imeiValue = Long.parseLong(PhoneInfoUtil.getIMEI(QQSecureApplication.getContext()));
		} catch (Throwable e) {
		}
		int second = 0;
		Random random = new Random();
		// Mixing time, identity hashes and the IMEI into the seed spreads devices that call at the
		// same moment.
		random.setSeed(System.currentTimeMillis()+System.identityHashCode(random)+System.identityHashCode(MeriConfigDao.getInstance())+imeiValue);
		// hour is in [0, interval). For startHour 2 and endHour 5 the result is 7200..17999. When
		// endHour equals startHour, hour is 0, so the result still lies in startHour.
		int hour = (int) (random.nextDouble() * interval);
		int min = (int) (random.nextDouble() * 60);
		int sec = (int) (random.nextDouble() * 60);
		second = (hour + startHour) * 3600 + min * 60 + sec;
		return second;
	}

}
