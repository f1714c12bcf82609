/*
 * Turns a word into an array of per-character sort codes and compares those arrays, so that words
 * can be ordered by first letter or first pinyin letter. Each character's code is its initial
 * letter shifted left by 8, with a class in the low byte, and is cached per character.
 * compareByASC compares two arrays element by element. sortByPinyin instead hands a whole list to
 * PinyinMatch.
 */
package meri.util.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import pelmelix.common.tcc.PinyinMatch;

/**
 * 拼音排序辅助类
 */
public final class PinyinSortingHelper {

	/**
	 * Holder for the code array; as an inner class, it can only be created through a helper
	 * instance.
	 */
	public final class PingyinCode {
		private int[] mCodes;

		PingyinCode(int [] rawcodes) {
			mCodes = rawcodes;
		}
	}

	//缓存
	private SparseIntArray mBuffer = new SparseIntArray();
	private PinyinMatch mPinyinMatch;
	
	public PinyinSortingHelper(Context context){
		this.mPinyinMatch=new PinyinMatch(context);
	}

	/**
	 * 返回词组编码
	 * 
	 * @param word
	 *            汉字，或其它语言文字。
	 * @return
	 */
	public PingyinCode getWordsCode(String word) {
		// Null, empty or blank input yields the single code {0}, which sorts before every
		// non-blank word.
		int len = 0;
		if (null != word) {
			final String txt = word.trim();
			if (!TextUtils.isEmpty(txt)) {
				len = txt.length();
				word = txt;
			}
		}
		char[] chs = null;
		if (len > 0) {
			chs = word.toCharArray();
		}
		int[] codes = null;
		if (len > 0) {
			codes = new int[len];
			for (int i = 0; i < len; i++) {
				codes[i] = getWordCode(chs[i]);
			}
		} else {
			codes = new int[] { 0 };
		}
		return new PingyinCode(codes);
	}

	/**
	 * 获取字符排序用编码
	 * 
	 * @param character
	 *            字符
	 * @return
	 */
	private int getWordCode(char character) {
		int code = mBuffer.get(character);
		// A cached value of 0 also stands for "not cached".
		if (code != 0) {
			return code;
		}
		/*
		 * 编码规则： 高位表示（拼音）首字母的小写ASCII值，最低8位表示排序大类
		 */
		char upper = 0;
		if (character >= 'a' && character <= 'z') {
			// 'a' gives 0x6101 and 'A' gives 0x6102, so lowercase sorts before uppercase of the
			// same letter. Both sort before a Chinese character whose pinyin starts with 'a'
			// (0x6103).
			code = 0x01 | (character << 8);
		} else if (character >= 'A' && character <= 'Z') {
			upper = (char) (character + 32);
			code = 0x02 | (upper << 8);
		} else if (character < 256) { // 非汉字，排在前面
			// Other characters below 256 keep their raw value, which is below every letter code;
			// '1', for example, is 49.
			code = character;
		} else {
			String pingyin = mPinyinMatch.match(character);
			if (!TextUtils.isEmpty(pingyin)) { // 有拼音
				upper = pingyin.charAt(0);
				code = 0x03 | (upper << 8);
			} else { // 无拼音，排在最后
				// Characters with no pinyin get the largest int and sort after everything else.
				code = Integer.MAX_VALUE;
			}
		}
		mBuffer.put(character, code);
		return code;
	}

	/**
	 * 对编码进行升序比较
	 * 
	 * @param code1
	 *            编码一
	 * @param code2
	 *            编码二
	 * @return 比较结果， -1表示小于，0表示等于，1表示大于
	 */
	public static int compareByASC(PingyinCode code1, PingyinCode code2) {
		int result = 0;
		final int[] raw_codes1 = code1.mCodes;
		final int[] raw_codes2 = code2.mCodes;
		if (raw_codes1 != null && raw_codes2 != null) {
			// The first differing code decides; if either array is null the result is 0.
			final int min_len = Math.min(raw_codes1.length, raw_codes2.length);
			int i = 0;
			for (; i < min_len; i++) {
				if (raw_codes1[i] < raw_codes2[i]) {
					result = -1;
					break;
				} else if (raw_codes1[i] > raw_codes2[i]) {
					result = 1;
					break;
				}
			}
			// When the codes are equal up to the shorter length, the shorter one sorts first, e.g.
			// {1,2} before {1,2,3}.
			if (i >= min_len) {
				int dis = raw_codes1.length - raw_codes2.length;
				result = (dis == 0) ? 0 : (dis > 0 ? 1 : -1);
			}
		}
		return result;
	}

	/**
	 * 对编码进行降序比较
	 * 
	 * @param code1
	 *            编码一
	 * @param code2
	 *            编码二
	 * @return 比较结果，与升序比较结果相反
	 */
	public static int compareByDESC(PingyinCode code1, PingyinCode code2) {
		int result = compareByASC(code1, code2);
		return -result;
	}
	
	/**
	 * 排序中文词组
	 */
	public static void  sortByPinyin(AtomicReference<List<String>> list)
	{
		// The whole sort is done by PinyinMatch.
		PinyinMatch.nativeBatchMathAndSort(list);
	}
}
