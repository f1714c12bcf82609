/*
 * Stand-in for the maker's native pinyin matcher (pelmelix.common.tcc): pinyin of Chinese characters
 * from com.belerweb:pinyin4j, and matching of a search key against a name by its characters, full
 * pinyin or pinyin initials, or against a phone number by its digits.
 */
package pelmelix.common.tcc;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PinyinMatch {
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public PinyinMatch(Context context) {
	}

	/** The readings of one character: its pinyins, or the lower-cased character itself. */
	private static List<String> readings(char c) {
		List<String> list = new ArrayList<String>();
		try {
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			if (pinyins != null) {
				for (String p : pinyins) {
					if (!list.contains(p)) {
						list.add(p);
					}
				}
			}
		} catch (Exception e) {
		}
		if (list.isEmpty()) {
			list.add(String.valueOf(Character.toLowerCase(c)));
		}
		return list;
	}

	/** The text with each Chinese character given as its first pinyin; null for null. */
	public String match(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			sb.append(readings(text.charAt(i)).get(0));
		}
		return sb.toString();
	}

	/** The first pinyin of the character; empty when it has none. */
	public String match(char c) {
		String reading = readings(c).get(0);
		return reading.equals(String.valueOf(Character.toLowerCase(c))) ? "" : reading;
	}

	/**
	 * Whether the key matches the name from some character on, each name character taken by its full
	 * pinyin, a prefix of it (the initial, or the rest of the key) or itself; st gets the first matched
	 * character, len how many characters matched.
	 */
	public static boolean pinyinMatch(String name, String key, AtomicInteger st, AtomicInteger len) {
		if (name == null || key == null || key.length() == 0) {
			return false;
		}
		String k = key.toLowerCase(Locale.ENGLISH);
		for (int start = 0; start < name.length(); start++) {
			int matched = matchFrom(name, start, k, 0);
			if (matched > 0) {
				st.set(start);
				len.set(matched);
				return true;
			}
		}
		return false;
	}

	/** How many name characters from i the key from j takes up to its end, or 0 when it does not match. */
	private static int matchFrom(String name, int i, String key, int j) {
		if (i >= name.length()) {
			return 0;
		}
		String rest = key.substring(j);
		for (String reading : readings(name.charAt(i))) {
			if (reading.startsWith(rest)) {
				return 1;
			}
			for (String part : new String[] { reading, reading.substring(0, 1) }) {
				if (rest.startsWith(part)) {
					int more = matchFrom(name, i + 1, key, j + part.length());
					if (more > 0) {
						return 1 + more;
					}
				}
			}
		}
		return 0;
	}

	/** Whether the digits of the key stand in the number; st gets where, len how many. */
	public static boolean telNumStrMatch(String number, String key, AtomicInteger st, AtomicInteger len) {
		if (number == null || key == null || key.length() == 0) {
			return false;
		}
		int at = number.indexOf(key);
		if (at < 0) {
			return false;
		}
		st.set(at);
		len.set(key.length());
		return true;
	}

	/** Sorts the strings by their pinyin. */
	public static void nativeBatchMathAndSort(AtomicReference<List<String>> list) {
		final PinyinMatch match = new PinyinMatch(null);
		List<String> sorted = new ArrayList<String>(list.get());
		Collections.sort(sorted, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return match.match(a).compareTo(match.match(b));
			}
		});
		list.set(sorted);
	}
}
