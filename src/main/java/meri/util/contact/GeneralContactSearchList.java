/*
 * Keeps a contact list in pinyin order and filters it by a search key that matches either the
 * pinyin of a name or a phone number. Loading (reloadData, then init) moves contacts in
 * mSelectedSet to the front, sorts each group with PinyinCompator using bytes from an
 * IPinyinProvider, and wraps each contact in a MatchInformation2. setSearchKey grades rows, moves
 * the matches to the front and then sorts them by mark. It keeps a history of keys with their
 * match counts, so a longer key only grades the previous key's matches. While a key is set the
 * index-based getters read mMatchInf; with no key they read mContactArray.
 */
package meri.util.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import pelmelix.common.tcc.PinyinMatch;
import pelmelix.common.utils.Log;

/**
 * 通用的联系人搜索列表实现。支持姓名搜索，号码搜索
 */
public class GeneralContactSearchList extends ContactSearchList implements IGeneralContactSearchList {
	
	private IPinyinProvider mContactPinyinProvider;
	private PinyinMatch mPinyinMatch;
	private Context mContext;

    /**
     * grade adds these up. A name match starts at 150,000,000 and a phone match at 100,000,000.
     * Both get a start bonus of up to 50,000,000 that loses 10 * 1000 = 10,000 for each position
     * the match starts away from the front.
     */
    static final int TEL_MATCH_SCORE = 100000000;
	static final int NAME_MATCH_SCORE = 150000000;
	static final int START_POS_MATCH_BONES = 50000000;
	static final int TIMES_CONTACTED_BONES = 10;
	
	/**
	 * After a load or an empty key this follows mContactArray one record per contact. A non-empty
	 * key reorders it so the matches come first, and in that state the index getters read it.
	 */
	protected MatchInformation2 [] mMatchInf;
	
	/**
	 * Chooses which array getEntityIdByIndex and getContactEntryByInex read: true means
	 * mContactArray, false means mMatchInf in mark order. Only setSearchKey changes it.
	 */
	boolean mKeyIsEmpty = true;
	
	/**
	 * At -1, a search with no usable history grades all of mMatchInf; any other value limits that
	 * search to the first maxMatch rows.
	 */
	int maxMatch = -1;
	
	public GeneralContactSearchList(Context context) {
		mContext = context;
		mPinyinMatch = new PinyinMatch(mContext);
	}
	
	public void setContactPinyinProvider(IPinyinProvider pinyinProvider) {
		mContactPinyinProvider = pinyinProvider;
	}
	
	@Override
	public List<ContactEntity> reloadData(List<ContactEntity> rawDataList) {
		init(rawDataList);
		return getRawDataList();
	}

	@Override
	public List<ContactEntity> getRawDataList() {
		if(mContactArray!=null) {
			return Arrays.asList(mContactArray);
		}
		return new ArrayList<ContactEntity>();
	}
	
	/**
	 * Number of selected contacts that divideGroupBySelectedMark moved to the front of
	 * mContactArray. Rows below it form the selected group, and the rows from it on are sorted by
	 * pinyin as a separate range.
	 */
	private int mAfterDivideIndex;
	

	/**
	 * The index is a row of mMatchInf. Rows in the selected group get '#' without a lookup. Any
	 * failure in the lookup, such as a null provider, is caught and gives (char)0 instead of an
	 * exception.
	 */
	public char getFirstPinyinBeginCharOfName(int index) {
		if (index < mAfterDivideIndex) {
			return '#';
		} else if (null != mMatchInf && index < mMatchInf.length && index >= 0) {
			try {
				ContactEntity contact = mMatchInf[index].getContact();
				if(contact == null) {
					return (char)0;
				}
				byte[] pinyin = mContactPinyinProvider.getFirstPinyin(contact.id);
				if(pinyin == null || pinyin.length<=0) {
					return (char)0;
				}
				// '`' leads a pinyin outside a-z and '{' is stored for a name that has no pinyin; both
				// show as '#'.
				char ch = (char)pinyin[0];
				if (ch < 'a' || ch > 'z') {
					// 此字符没有相应的拼音.
					return '#';
				} else {
					// Subtracting 32 turns ASCII lower case into upper case, e.g. 'z' (122)
					// becomes 'Z' (90).
					return (char) (ch - 32);
				}
			} catch (Throwable t) {
				Log.i("BelnoNorSecure", t);
				return (char) 0;
			}
		}

		return (char) 0;
	}
	
	@Override
	public boolean isFirstOfPinyinGroup(int index) {
		return false;
	}

	@Override
    protected void init(List<ContactEntity> contactlist) {
        long s = System.currentTimeMillis();
        super.init(contactlist);
        Log.i("ContactSelectedPage", "super init cost " + (System.currentTimeMillis() - s));
        
        // If super.init leaves mContactArray null, no provider, sort or match records are built.
        if (null == mContactArray)
            return;
        
        // The provider must exist before sortAllByPinyin, because its comparator reads pinyin from
        // it. A provider set from outside is kept. The default one caches pinyin only for the
        // contacts present at this point, so it is built again on each load.
        if(mContactPinyinProvider==null || mContactPinyinProvider instanceof DefaultContactPinyinProvider) {
        	mContactPinyinProvider = new DefaultContactPinyinProvider(mPinyinMatch, mContactArray);
        }
        
        s = System.currentTimeMillis();
        sortAllByPinyin();
        Log.i("ContactSelectedPage", "sortAllByPinyin  cost " + (System.currentTimeMillis() - s));

        // Built after sorting, so record i wraps the contact at sorted position i. The reverse
        // position is length-1-i, so with 5 contacts the first gets 4 and the last gets 0.
        mMatchInf = new MatchInformation2[mContactArray.length];
        for (int i = 0; i < mMatchInf.length; ++i) {
            mMatchInf[i] = new MatchInformation2();
            mMatchInf[i].setContactAbstract(mContactArray[i]);
            mMatchInf[i].setOriginalReversePos(mMatchInf.length - 1 - i);
        }
    }

	/**
	 * Orders contacts by the pinyin bytes of the first character, then by the first character of
	 * the name, then by the pinyin of the rest of the name, and last by id. Two contacts with
	 * different ids therefore never compare equal, and each sort gives one fixed order.
	 */
	class PinyinCompator implements Comparator<ContactEntity> {

		/**
		 * 按字节逐个比较，前缀相同时短的在前
		 * 
		 * @param b1
		 * @param b2
		 * @return
		 */
		int compare(byte[] b1, byte[] b2) {
			// A null array counts as empty, so it sorts before any non-empty array. Java bytes are
			// signed, so a UTF-8 byte of a non-ASCII character is negative and sorts before ASCII
			// letters. Example: "ab" against "abc" is equal over two bytes, and the shorter one
			// gives -1.
			int b1Len = b1 == null ? 0 : b1.length;
			int b2Len = b2 == null ? 0 : b2.length;

			int minLen = b1Len > b2Len ? b2Len : b1Len;

			for (int i = 0; i < minLen; ++i) {
				if (b1[i] < b2[i]) {
					return -1;
				} else if (b1[i] > b2[i]) {
					return 1;
				} else {
					continue;
				}
			}// ~for(int i = 0; i < minLen;++i)

			// 前相等
			if (b1Len == b2Len) {
				return 0;
			} else {
				return b1Len < b2Len ? -1 : 1;
			}
		}// ~compare

		public int compare(ContactEntity object1, ContactEntity object2) {
			int res1 = compare(mContactPinyinProvider.getFirstPinyin(object1.id),
					mContactPinyinProvider.getFirstPinyin(object2.id));

			if (res1 != 0) {
				return res1;
			}

			// An empty or null name gives "", which sorts before any one-character string.
			String s1 = getFirstCharOfDiaplayName(object1);
			String s2 = getFirstCharOfDiaplayName(object2);

			int res2 = s1.compareTo(s2);

			if (res2 != 0)
				return res2;

			int res3 = compare(mContactPinyinProvider.getNoFirstPinyin(object1.id),
					mContactPinyinProvider.getNoFirstPinyin(object2.id));

			if (res3 != 0)
				return res3;
			
			if(object1.id<object2.id) {
				return -1;
			} else if(object1.id>object2.id) {
				return 1;
			}

			// 如果没有拼音都一样
			// 姓名一样
			// 其余字符一样

			return 0;
		}// ~compare

		private String getFirstCharOfDiaplayName(ContactEntity contactEntity) {
			if (contactEntity.name == null || contactEntity.name.length() == 0) {
				return "";
			}
			return String.valueOf(contactEntity.name.charAt(0));
		}

	};// ~class PinyinCompator implements Comparator<ContactEntity> {

	/**
	 * Resets only the match length; marks, start positions and match types stay as the last grade
	 * left them.
	 */
	private void clearMatchInformation(){
		if(mMatchInf!=null) {
			for (int i = 0; i < mMatchInf.length; i++) {
				mMatchInf[i].setMatchLength((short)0);
			}
		}
	}
	
    protected int getMatchInformation2ArrayLen() {
        if(mMatchInf==null) {
            return 0;
        }
        
	    return mMatchInf.length;
	}

	/**
	 * Lower-cases the key because grade expects a lower-case key. An empty key resets the list to
	 * the loaded pinyin order. A non-empty key grades only the rows that the matching history
	 * entry found, moves the rows that match to the front of mMatchInf, and records the key with
	 * its match count.
	 */
	private void filter(String key) {
	    if (key==null)
	        return;
	    
        key = key.toLowerCase();
	    mKey = key;
		if (0 == key.length()) {
			mListLen = getContactAbstractArrayLen();
			if(mContactArray!=null) {
				// Rebuilding the records drops the order an earlier search left in mMatchInf. The
				// rows again follow mContactArray, which the binary search in
				// locateIndexByFirstPinyinChar relies on.
				mMatchInf = new MatchInformation2[mContactArray.length];
				for (int i = 0; i < mMatchInf.length; ++i) {
					mMatchInf[i] = new MatchInformation2();
					mMatchInf[i].setContactAbstract(mContactArray[i]);
					mMatchInf[i].setOriginalReversePos(mMatchInf.length - 1 - i);
				}
			}
			mSearchHistory.clear();
			
			clearMatchInformation();
			return;
		}

		// Walks the history from the newest entry and keeps the newest entry for which
		// isAPrefixOfB(hisKey, key) holds, removing every entry after it. If no entry passes, the
		// loop reaches i == 0 and clears the whole history.
		int historyLen = mSearchHistory.size();
		for (int i = historyLen - 1; i >= 0; --i) {
			String hisKey = mSearchHistory.get(i).key;
			if (isAPrefixOfB(hisKey, key)) {
				// delete history after i.
				for (int j = historyLen - 1; j >= i + 1; --j) {
					mSearchHistory.remove(j);
				}
				break;
			}
			if (0 == i) {
				mSearchHistory.clear();
			}
		}

		// Rows past the previous count did not match the stored key and are not graded again.
		int lastListSize;
		if (0 == mSearchHistory.size())
		    if (maxMatch == -1) {
		        lastListSize = getMatchInformation2ArrayLen();
		    } else {
		        lastListSize = maxMatch;
		    }
		else
			lastListSize = mSearchHistory.get(mSearchHistory.size() - 1).listLen;

		// There are no rows to grade, so the new key also has no matches, and no history entry is
		// added.
		if (0 == lastListSize) {
			mListLen = 0;
			return;

		}
		// If the last history key is as long as the new key, the front rows are regraded in their
		// current order with the same count. No partition runs and no entry is added.
		if (mSearchHistory.size() > 0 && mSearchHistory.get(mSearchHistory.size() - 1).key.length() == key.length()) {
			mListLen = lastListSize;
			for (int i = 0; i < mListLen; ++i) {
				grade(mMatchInf[i].getContact(), key, mMatchInf[i]);
			}
			return;
		}

		// Each Marker pairs a mark with its record, so the swaps below can write the record back
		// into mMatchInf at its new slot.
		Marker[] markerArrays = new Marker[lastListSize];
		for (int i = 0; i < lastListSize; ++i) {
			markerArrays[i] = new Marker();
			markerArrays[i].mark = grade(mMatchInf[i].getContact(), key, mMatchInf[i]);
			markerArrays[i].additional = mMatchInf[i];
		}// ~for(int i = 0; i < lastListSize;++i)

		int b;
		int e;

		b = 0;
		e = lastListSize - 1;

		// 大于0的拿到前面，0拿到后面
		while (b < e) {
			if (markerArrays[b].mark > 0) {
				++b;
			} else if (markerArrays[e].mark == 0) {
				--e;
			} else {
				Marker tmp = markerArrays[b];
				markerArrays[b] = markerArrays[e];
				markerArrays[e] = tmp;
				// Only swapped slots are written back. A slot the pointers pass over already holds
				// the record its marker came from.
				mMatchInf[b] = (MatchInformation2) markerArrays[b].additional;
				mMatchInf[e] = (MatchInformation2) markerArrays[e].additional;
				++b;
				--e;
			}
		}

		// After the loop, e is the last slot the pass looked at, and it counts as a match only if
		// its mark is above zero. For example, a single row with mark 0 gives a count of 0.
		if (e < 0) {
			mListLen = 0;
		} else if (markerArrays[e].mark > 0) {
			mListLen = e + 1;
		} else {
			mListLen = e;
		}

		// Later searches narrow from this entry, so its count must equal the number of front rows
		// that matched.
		mSearchHistory.add(new SearchHistory(key, mListLen));
	}

	/**
	 * Synchronized on this list, so two setSearchKey calls do not interleave. A null key leaves
	 * the rows as they were, because filter returns early, but still sets mKeyIsEmpty to true.
	 */
	public synchronized void setSearchKey(String key) {
		filter(key);
		if (key != null && key.length() > 0) {
			sortAllByMark();
			mKeyIsEmpty = false;
		} else {
			mKeyIsEmpty = true;
		}
	}

	/**
	 * reverseOrder puts the highest mark first. Arrays.sort on objects is stable, so records with
	 * equal marks keep the order the partition left.
	 */
	private void sortAllByMark() {
		if (mMatchInf != null) {
			Arrays.sort(mMatchInf, Collections.<MatchInformation2>reverseOrder());
		}
	}

	/**
	 * 按拼音排序，已选中的联系人排在前面并单独排序
	 */
	public void sortAllByPinyin() {
		
		if(mContactArray==null) {
			return;
		}

		long s = System.currentTimeMillis();
		// The selected group and the rest are sorted separately, so selected contacts stay in
		// front however their pinyin compares.
		mAfterDivideIndex = divideGroupBySelectedMark(mContactArray);
		Log.i("ContactSelectedPage", "divideGroupBySelectedMark  cost " + (System.currentTimeMillis() - s));

		if (0 < mAfterDivideIndex) {
			Arrays.sort(mContactArray, 0, mAfterDivideIndex, new PinyinCompator());
		}
		
		s = System.currentTimeMillis();
		Arrays.sort(mContactArray, mAfterDivideIndex, mContactArray.length, new PinyinCompator());
		Log.i("ContactSelectedPage", "Arrays.sort  cost " + (System.currentTimeMillis() - s));
	}

	// divide group by selected status.
	protected int divideGroupBySelectedMark(ContactEntity[] recipientArrays) {
		// Returns how many contacts are selected after moving them to the front. With no selection
		// nothing moves and the result is 0.
		if (null == mSelectedSet || mSelectedSet.size() == 0) {
			return 0;
		}

		/*
		 * 将已选的拿到前面
		 */

		int b, e;
		// domatch is false right after e skips an unselected contact, so the next pass tests e
		// before b. Example [S, U]: b moves to 1, the loop ends with b == e == 1, and since slot 1
		// is unselected the count is 2 - 1 = 1.
		boolean domatch = true;

		b = 0;
		final int size = recipientArrays == null ? 0 : recipientArrays.length;
		e = size - 1;

		int divideLen = 0;

		while (b < e) {
			if (domatch && mSelectedSet.contains(recipientArrays[b].entityId)) {
				++b;
			} else if (!mSelectedSet.contains(recipientArrays[e].entityId)) {
				--e;
				domatch = false;
			} else {
				ContactEntity tmp = recipientArrays[b];
				recipientArrays[b] = recipientArrays[e];
				recipientArrays[e] = tmp;
				++b;
				--e;
				domatch = true;
			}
		}

		// e + 1 counts slots 0 to e, and a meeting slot that holds an unselected contact is taken
		// off. An empty array gives e = -1 and a result of 0.
		divideLen = e + 1;
		if ((b == e) && (!mSelectedSet.contains(recipientArrays[e].entityId))) {
			--divideLen;
		}
		return divideLen;

	}

	/**
	 * @param con
	 * @param key
	 *            need trim and lower case
	 * @param matchInformation
	 * @return mark
	 */
	protected int grade(ContactEntity con, String key, MatchInformation2 matchInformation) {

		// These serve only as mutable holders for the start and length that the PinyinMatch calls
		// write back.
		AtomicInteger st = new AtomicInteger();
		AtomicInteger len = new AtomicInteger();
		int score = 0;
		int betterMatchScore = 0;
		
		if(matchInformation==null) {
			return score;
		}

		// Start and length are cleared first, so a row that no longer matches does not keep the
		// values from the last search.
		if (matchInformation != null) {
			matchInformation.setStartPos((short) 0);
			matchInformation.setMatchLength((short) 0);
		}

		String displayName = con.name;

		if (PinyinMatch.pinyinMatch(displayName, key, st, len)) {
			// Example: a 4-character name matched from position 0 over 2 characters gives rate
			// 2*100/4 = 50 and a score of 150,000,000 + 5,000 + 50,000,000 = 200,005,000. The
			// start bonus is clamped to 0 from position 5,000 on.
			int startBones = START_POS_MATCH_BONES - TIMES_CONTACTED_BONES * 1000 * st.get();
			startBones = startBones >= 0 ? startBones : 0;
			
			int rate = TextUtils.isEmpty(displayName)?0:len.get()*100/displayName.length();
			score += NAME_MATCH_SCORE + 100*rate; // 尽量获得姓名上让人可读部分的奖励
			score += startBones;// 匹配位置越靠前奖励越多
			betterMatchScore = score;

			if (matchInformation != null) {
			    matchInformation.setNameMatch();
				matchInformation.setStartPos(st.shortValue());
				matchInformation.setMatchLength(len.shortValue());
			}
		}// ~if

		// The phone number is tried only when the name gave nothing, so each row records one match
		// type. Example: 3 digits matched from position 2 give 100,000,000 + 30,000 + 50,000,000 -
		// 20,000 = 150,010,000.
		if (score == 0 && con.phonenum != null) {
			String phone = con.phonenum;
			if (PinyinMatch.telNumStrMatch(phone, key, st, len)) {
				int startBones = START_POS_MATCH_BONES - TIMES_CONTACTED_BONES * 1000 * st.get();
				startBones = startBones >= 0 ? startBones : 0;
				score += TEL_MATCH_SCORE + 10000 * len.get();
				score += startBones;// 匹配位置越靠前奖励越多
				betterMatchScore = score;

				if (matchInformation != null) {
				    matchInformation.setTelMatch();
					matchInformation.setStartPos(st.shortValue());
					matchInformation.setMatchLength(len.shortValue());
				}
			}// ~if
		}// ~if (score == 0 && con.phonenum != null) {

		if (score == 0 && null != matchInformation) {
		    matchInformation.setNoneMatch();
		}
		
		// sortAllByMark orders by the mark stored here. The returned value always equals it and is
		// what filter partitions on.
		matchInformation.setMark(score);
		return betterMatchScore;

	}// ~grade

	@Override
	public MatchInformation2 getMatchInformationByIndex(int index) {
		if (mMatchInf != null && index < mMatchInf.length)
			return mMatchInf[index];
		else
			return null;
	}

	@Override
	public int getEntityIdByIndex(int index) {
		// Any failure inside the try, such as an index past mMatchInf or a null record, is caught
		// and turned into Integer.MIN_VALUE.
		if (index >= mContactArray.length)
			return Integer.MIN_VALUE;

		try {
			if (mKeyIsEmpty) {
				return mContactArray[index].entityId;
			} else {
				return mMatchInf[index].getContact().entityId;
			}
		} catch (Throwable t) {
			Log.i("BelnoNorSecure", "GeneralContactSearchList: cache maybe change, so return Integer.MIN_VALUE index");
			return Integer.MIN_VALUE;
		}
	}

	@Override
	public ContactEntity getContactEntryByInex(int index) {
		if (index >= mContactArray.length)
			return null;

		try {
			if (mKeyIsEmpty) {
				return mContactArray[index];
			} else {
				return mMatchInf[index].getContact();
			}
		} catch (Throwable t) {
			Log.i("BelnoNorSecure", "GeneralContactSearchList: cache maybe change, so return Integer.MIN_VALUE index");
			return null;
		}
	}

	@Override
	public List<Character> getPinyinFirstCharList() {

		ContactEntity[] temp = mContactArray;

		if (temp == null) {
			return null;
		}

		if (mListLen > temp.length) {
			return null;
		}

		// Slots 0 to 25 are 'a' to 'z'. Slot 26 takes the rest ('`' and '{') and is reported as
		// '#'.
		final boolean[] mark = new boolean[27];
		for (int i = 0; i < 27; i++) {
			mark[i] = false;
		}

		// Reads the rows shown, which during a search are the matches.
		for (int i = 0; i < mListLen; i++) {
			byte[] firstpinyin = mContactPinyinProvider.getFirstPinyin(getContactEntryByInex(i).id);
			if(firstpinyin!=null) {
				int slot = firstpinyin[0] - 'a';
				mark[slot >= 0 && slot < 26 ? slot : 26] = true;
			}
		}

		ArrayList<Character> res = new ArrayList<Character>();
		for (int i = 0; i < 26; i++) {
			if (mark[i]) {
				// Letters come out in alphabet order with '#' last; for example, slots 1 and 26
				// set give [B, #].
				res.add(Character.valueOf((char) ('A' + (char) i)));
			}
		}

		if (mark[26]) {
			res.add(Character.valueOf('#'));
		}

		return res;
	}

	@Override
	public int locateIndexByFirstPinyinChar(char firstPinyinChar) {

		// Maps the requested character to the stored first byte: '#' to '`', '?' to '{', and
		// anything from 'A' up by adding 32 (the - -32), so 'B' (66) becomes 'b' (98).
		if (firstPinyinChar == '#') {
			firstPinyinChar = '`';
		} else if (firstPinyinChar == '?') {
			firstPinyinChar = '{';
		} else {
			firstPinyinChar = (firstPinyinChar >= 'A') ? (char) (firstPinyinChar - -32) : firstPinyinChar;
		}

		// mListLen is capped at the array size so the searches never index past mMatchInf.
		final int size = mListLen > mMatchInf.length ? mMatchInf.length : mListLen;

		// During a search mMatchInf is ordered by mark, so the first matching row is found in order.
		if (!mKeyIsEmpty) {
			int found = linearSearch((byte) firstPinyinChar, size);
			if (found < 0 && firstPinyinChar == '`') {
				found = linearSearch((byte) '{', size);
			}
			return found < 0 ? 0 : found;
		}

		// With no key, mMatchInf follows mContactArray, so rows from mAfterDivideIndex on are in
		// pinyin order and can be binary searched. The selected group before that index is left
		// out.
		int index = binarySearch(mMatchInf, (byte) firstPinyinChar, mAfterDivideIndex, size - mAfterDivideIndex);
		// '#' finds its first rows: the names before 'a' ('`') or, when there are none, those after
		// 'z' ('{').
		if (firstPinyinChar == '`' && getFirstPinyinBeginCharOfName(index) != '#') {
			index = binarySearch(mMatchInf, (byte) '{', mAfterDivideIndex, size - mAfterDivideIndex);
		}
		return index;
	}

	/**
	 * Returns the first of the first size rows whose first stored byte equals target, or -1 if
	 * none does.
	 */
	private int linearSearch(byte target, int size) {
		for (int i = 0; i < size; ++i) {
			byte[] firstPinyin = mContactPinyinProvider.getFirstPinyin(mMatchInf[i].getContact().id);
			if (firstPinyin != null && firstPinyin.length > 0 && firstPinyin[0] == target) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 二分法搜索
	 * 
	 * @param array
	 *            数组
	 * @param target
	 *            要搜索的字符
	 * @param startIndex
	 *            开始查找的位置
	 * @param size
	 *            查找的size
	 * @return
	 */
	public int binarySearch(MatchInformation2[] array, byte target, int startIndex, int size) {

		// Looks for the first row in [startIndex, startIndex + size) whose first pinyin byte
		// equals target. On a hit endIndex stays at curIndex, and the method returns once the
		// range is one row. Example with first bytes a, b, b and target b: cur 1 hits so end
		// becomes 1, cur 0 is smaller so begin becomes 1, then begin == end and 1 is returned.
		int beginIndex = startIndex;
		int endIndex = startIndex + size - 1;
		int curIndex = 0;

		int firstCurIndex = 0;
		// 这边进行二分法查找
		while (beginIndex <= endIndex) {
			// 取中间索引
			curIndex = (beginIndex + endIndex) >>> 1;
			byte[] firstPinyin = mContactPinyinProvider.getFirstPinyin(array[curIndex].getContact().id);
			if (firstPinyin[0] < target) {
				// 比target小,继续在后面的数组找
				beginIndex = curIndex + 1;
			} else if (firstPinyin[0] == target) {
				if (beginIndex == endIndex)
					return curIndex;

				endIndex = curIndex;
			} else {
				// 比target大,继续在前面的数组找
				endIndex = curIndex - 1;
			}
			firstCurIndex = curIndex;

		}
		
		// Without a hit the result comes from the last probe: one before it if endIndex fell below
		// it, the probe itself otherwise, and never less than startIndex. Example with a, c, d and
		// target b: the probes are 1 then 0, endIndex ends at 0, and 0 is returned.
		curIndex = endIndex < firstCurIndex ? firstCurIndex - 1 : firstCurIndex;
        if (curIndex < startIndex) {
            curIndex = startIndex;
        }
        
        return curIndex;
	}

	@Override
	public void selectAll() {
		for (int i = 0; i < mListLen; ++i) {
			// The rows shown, which during a search are the matches.
			mSelectedSet.add(getEntityIdByIndex(i));
		}
	}
	
	public boolean isAllSelected() {
	    if (null == mSelectedSet || null == mMatchInf) {
	        //选择集合和当前列表都是null时返回true，只有一个为null时返回false
	        if (null == mSelectedSet && null == mMatchInf)
	            return true;
	        return false;
	    }
	    
	    // Checks that every row shown, which during a search are the matches, is selected.
	    for (int i = 0; i < mListLen; ++i) {
	        if (!mSelectedSet.contains(getEntityIdByIndex(i))) {
	            return false;
	        }
	    }
	    // With rows shown, reaching here means all of them are selected. With no rows shown the
	    // result is true only when nothing is selected.
	    return mListLen > 0 || mSelectedSet.size() == 0;
	}
	
	/** 默认的联系人拼音提供器 */
	class DefaultContactPinyinProvider implements IPinyinProvider {
		/**
		 * Both maps are keyed by contact id. A later contact with the same id replaces the earlier
		 * entry.
		 */
		private SparseArray<byte[]> mContactFirstPinyinBytes = new SparseArray<byte[]>();
		private SparseArray<byte[]> mContactNotFirstPinyinBytes = new SparseArray<byte[]>();
		private PinyinMatch mMatch;

		public DefaultContactPinyinProvider(PinyinMatch pinyinMatch, ContactEntity[] contactEntities) {
			mMatch = pinyinMatch;
			// Caches pinyin by string for one build, so a repeated first character or repeated
			// name tail calls PinyinMatch.match once. First characters and tails share this map,
			// and a string whose match was null is matched again.
			HashMap<String, String> charToPinying = new HashMap<String, String>();
			for (int i = 0; i < contactEntities.length; ++i) {
				intContactPinyin(contactEntities[i], charToPinying);
			}

			charToPinying.clear();
			charToPinying = null;
		}

		private void intContactPinyin(ContactEntity contactEntity, HashMap<String, String> charToPinying) {
			String firstString;
			String notFirstString;
			String displayName = contactEntity.name;
			if (displayName != null) {
				displayName = displayName.trim();
			}
			String firstDefault = "`";
			String noNamePinYinDefault = "{";

			// A blank name stores '{' for both parts.
			if (displayName == null || displayName.length() == 0) {
				mContactFirstPinyinBytes.put(contactEntity.id, getPinyinBytes(noNamePinYinDefault));
				mContactNotFirstPinyinBytes.put(contactEntity.id, getPinyinBytes(noNamePinYinDefault));
				return;
			}

			firstString = String.valueOf(displayName.charAt(0));
			// A one-character name has no tail, so '{' is looked up in its place.
			notFirstString = noNamePinYinDefault;

			if (displayName.length() > 1) {
				notFirstString = displayName.substring(1);
			}

			String fistpinyin = charToPinying.get(firstString);

			if (fistpinyin == null) {
				fistpinyin = mMatch.match(firstString);
				charToPinying.put(firstString, fistpinyin);
			}

			// A first character with no pinyin stores '{'. A pinyin that does not start with a-z
			// gets '`' put in front, and an empty one becomes '`' alone, so these contacts fall in
			// the '#' group.
			if (fistpinyin == null) {
				mContactFirstPinyinBytes.put(contactEntity.id, getPinyinBytes(noNamePinYinDefault));
			} else {
				fistpinyin = fistpinyin.toLowerCase().trim();
				if (fistpinyin.length() > 0) {
					char first = fistpinyin.charAt(0);
					if (first < 'a' || first > 'z') {
						fistpinyin = firstDefault + fistpinyin;
					}
				} else {
					fistpinyin = firstDefault;
				}

				mContactFirstPinyinBytes.put(contactEntity.id, getPinyinBytes(fistpinyin));
			}// ~if (fistpinyin == null) {

			// 拼音非首字母拼音
			String secondPinyin = charToPinying.get(notFirstString);
			if (secondPinyin == null) {
				secondPinyin = mMatch.match(notFirstString);
				charToPinying.put(notFirstString, secondPinyin);
			}

			if (secondPinyin == null) {
				mContactNotFirstPinyinBytes.put(contactEntity.id, getPinyinBytes(noNamePinYinDefault));
			} else {
				mContactNotFirstPinyinBytes.put(contactEntity.id, getPinyinBytes(secondPinyin));
			}
		}

		private byte[] getPinyinBytes(String pinyin) {

			if (pinyin == null) {
				return null;
			}

			try {
				// ASCII pinyin gives one byte per letter, so the first byte is the first letter,
				// which the rest of the class reads.
				return pinyin.getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();

				return null;
			}
		}

		@Override
		public byte[] getFirstPinyin(int contactId) {
			return mContactFirstPinyinBytes.get(contactId);
		}

		@Override
		public byte[] getNoFirstPinyin(int contactId) {
			return mContactNotFirstPinyinBytes.get(contactId);
		}
		
	}

	/** 联系人拼音提供器 */
	public interface IPinyinProvider {
		/**
		 * The first byte of this array is read as the group letter, and PinyinCompator compares
		 * whole arrays byte by byte. DefaultContactPinyinProvider returns null for an id it did
		 * not load.
		 */
		byte[] getFirstPinyin(int contactId);

		byte[] getNoFirstPinyin(int contactId);
	}
}
