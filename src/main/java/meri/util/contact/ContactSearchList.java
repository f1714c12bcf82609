/*
 * Base for contact search lists. It holds the loaded contact array, the length of the current
 * list, a search-key history and a set of selected entity ids. Selection by index goes through
 * getEntityIdByIndex, and a result of Integer.MIN_VALUE means there is no id and is skipped. init
 * sets the array and length, and it leaves the selection unchanged. Marker gives subclasses an
 * item that sorts by an int key.
 */
package meri.util.contact;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

abstract class ContactSearchList implements ISearchList {

	public final static char LETTER_BEFORE_A = '#';
	/**
	 * In char order, '`' comes just before 'a' and '{' comes just after 'z'.
	 */
	public final static char LETTER_BEFORE_A_RESULT = '`';
	public final static char LETTER_AFTER_Z = '?';
	public final static char LETTER_AFTER_Z_RESULT = '{';

	// /////////////////////////////////////////////////////
	// 联系人相关的数据，UI数据
	protected ContactEntity[] mContactArray;
	protected String mKey;

	// /////////////////////////////////////////////////////
	protected int mListLen = 0; // 当前列表长度
	/**
	 * Each entry pairs a search key with a list length, and init clears the history.
	 */
	protected ArrayList<SearchHistory> mSearchHistory = new ArrayList<ContactSearchList.SearchHistory>();
	protected Set<Integer> mSelectedSet = new HashSet<Integer>(); // 多选模式时，标记已经被选中的对象

	// /////////////////////////////////////////////////////
	// 是否隐藏sim卡联系人开关
	protected boolean isHideSimContact = false;

	class SearchHistory {
		public String key;
		public int listLen;

		public SearchHistory(String k, int len) {
			key = k;
			listLen = len;
		}
	}

	protected void init(List<ContactEntity> contactlist) {
		mSearchHistory.clear();

		// A null list keeps the previous array, if any, and only resets the history and the
		// length.
		if (contactlist != null) {
			mContactArray = new ContactEntity[contactlist.size()];
			mContactArray = contactlist.toArray(mContactArray);
		}

		if (mContactArray == null) {
			mListLen = 0;
		} else {
			mListLen = mContactArray.length;
		}
	}

	// 获取当前排序的联系人个数
	public int getCount() {
		return mListLen;
	}

	@Override
	public Set<Integer> getSelectedSet() {
		return mSelectedSet;
	}

	@Override
	public void setSelected(Set<Integer> set) {
		// A non-null set is adopted by reference, so later changes here also show in the caller's
		// set; null clears the current set instead.
		if (set == null) {
			mSelectedSet.clear();
		} else {
			mSelectedSet = set;
		}
	}

	@Override
	public void clearAllSelected() {
		mSelectedSet.clear();
	}

	@Override
	public List<Integer> getSelectedIds() {

		// Copies the ids into a new list in the set's iteration order.
		Object[] os = mSelectedSet.toArray();
		List<Integer> res = new ArrayList<Integer>();

		if (os == null)
			return null;

		for (int i = 0; i < os.length; i++) {
			res.add((Integer) os[i]);
		}

		return res;
	}

	public boolean isIndexSelected(int index) {

		if (null == mSelectedSet)
			return false;

		boolean res = false;

		int id = getEntityIdByIndex(index);
		if (id != Integer.MIN_VALUE)
			res = mSelectedSet.contains(id);

		return res;
	}

	public void markSelected(int index) {
		if (null == mSelectedSet)
			return;

		int id = getEntityIdByIndex(index);

		if (id != Integer.MIN_VALUE)
			mSelectedSet.add(id);
	}

	public void cancelSelected(int index) {
		int id = getEntityIdByIndex(index);

		if (id != Integer.MIN_VALUE)
			mSelectedSet.remove(id);
	}

	@Override
	public void selectAll() {

		// Only the first mListLen contacts are added, so after a narrowed search the rest of the
		// array stays unselected.
		for (int i = 0; i < mListLen; i++) {
			ContactEntity entity = mContactArray[i];
			mSelectedSet.add(entity.entityId);
		}
	}

	public void clearSearchKey() {
		mKey = "";
	}

	public boolean isAllSelected() {
		if (null != mSelectedSet && null != mContactArray) {
			// Compares against the full array length, not mListLen; when both fields are null the
			// result is true.
			if (mSelectedSet.size() == mContactArray.length)
				return true;
			else
				return false;
		} else if (null != mSelectedSet) {
			return false;
		} else if (null != mContactArray) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean isAllUnSelected() {
		return (mSelectedSet == null || mSelectedSet.size() == 0);
	}

	protected int getCommonPrefixLen(String key, String pattern) {
		int res = 0;

		int needCompareLength = 0;

		if (key == null || pattern == null || key.length() == 0 || pattern.length() == 0)
			return 0;

		if (key.length() < pattern.length())
			needCompareLength = key.length();
		else
			needCompareLength = pattern.length();

		// Example: "zhang" and "zhao" differ first at index 3, so the result is 3.
		for (int i = 0; i < needCompareLength && key.charAt(i) == pattern.charAt(i); i++, res++)
			;

		return res;
	}

	// 判断a是否是b的前缀
	protected boolean isAPrefixOfB(String a, String b) {
		if (a == null || b == null)
			return false;

		// An empty a counts as a prefix of any non-null b.
		return b.startsWith(a);
	}

	protected int getContactAbstractArrayLen() {
		if (mContactArray == null)
			return 0;

		return mContactArray.length;
	}

	// /////////////////////////////////////////////////////////////
	// 排序类
	protected static class Marker implements Comparable<Marker> {
		int mark;

		Object additional;

		/**
		 * Sorts ascending by mark, and additional carries the payload unchanged.
		 */
		public int compareTo(Marker m1) {
			if (mark < m1.mark)
				return -1;
			else if (mark > m1.mark)
				return 1;
			else
				return 0;
		}
	}
}
