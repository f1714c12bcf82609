/*
 * Declares a contact search list that also reports pinyin first-letter groups. The operations give
 * the letters present, the row where a letter starts, the letter of a row, the contact and match
 * record at a row, and a way to reload the data. MatchInformation2 is the record that a search
 * grades for each contact. It holds the contact, the mark the list is sorted by, the match type,
 * and where the match starts and how long it is. Rows are indexes into the list as shown, so
 * during a search they follow match order.
 */
package meri.util.contact;

import java.util.List;

/**
 * 拼音搜索列表接口，可以返回拼音首字母分组详情
 */
public interface IGeneralContactSearchList extends ISearchList {
    /**
     * 指定位置的联系人是否为拼音首字母分组的第一个
     * 
     * @param index
     * @return
     */
    boolean isFirstOfPinyinGroup(int index);

	/**
	 * 取得某联系人姓名的首字母, 如果没有取得，返回(char)0.
	 * @param index
	 * @return
	 */
	char getFirstPinyinBeginCharOfName(int index);

	/**
	 * 返回当前列表中出现的拼音首字母列表
	 * 
	 * @return
	 */
	List<Character> getPinyinFirstCharList();

	/**
	 * 取得对下标进行拼音首字母搜索的位置;
	 * @param firstPinyinChar
	 * @return
	 */
	int locateIndexByFirstPinyinChar(char firstPinyinChar);
	
	/**
	 * 获取联系人匹配信息
	 * @param index
	 * @return
	 */
	MatchInformation2 getMatchInformationByIndex(int index);

	/**
	 * 获取指定序号的联系人
	 * @param index
	 * @return
	 */
	ContactEntity getContactEntryByInex(int index);
	
	/**
	 * 重新读取联系人列表
	 * 一旦有排序等管理，需要设置返回值的新顺序，这样内部的排序才是生效的
	 * @param list
	 * @return
	 */
	List<ContactEntity> reloadData(List<ContactEntity> list);
	
	/**
	 * 获取所有联系人
	 * @return
	 */
	List<ContactEntity> getRawDataList();
    
    /**
     * Compared by mark alone, so sorting with reverseOrder puts the best-graded contacts first.
     */
    class MatchInformation2 implements Comparable<MatchInformation2>{

        private final byte MATCH_NONE = 0;
        private final byte MATCH_NAME = 1;
        private final byte MATCH_TEL = 2;
        
        /**
         * Holds MATCH_NONE, MATCH_NAME or MATCH_TEL; hasMatchInformation is true for the last two.
         */
        private byte mMatchType = MATCH_NONE;
        /**
         * Stays -1 until setMatchTelIndex stores a value; as a byte it holds -128 to 127.
         */
        private byte mMatchTelIndex = -1;
        
        private short mStartPos;
        private short mMatchLength;
        private int mMark;
        /**
         * GeneralContactSearchList sets this to length - 1 - i for the record at position i, so
         * the first contact in pinyin order gets the highest value.
         */
        private int mOriginalReversePos;
        private boolean mMatchGroupType;

        public boolean ismMatchGroupType() {
            return mMatchGroupType;
        }

        public void setmMatchGroupType(boolean mMatchGroupType) {
            this.mMatchGroupType = mMatchGroupType;
        }
        
        public int getOriginalReversePos() {
            return mOriginalReversePos;
        }

        public void setOriginalReversePos(int originalReversePos) {
            this.mOriginalReversePos = originalReversePos;
        }

        public int getMark() {
            return mMark;
        }

        public void setMark(int mark) {
            this.mMark = mark;
        }

        protected ContactEntity mContactAbstract;

        /**
         * Getter of the property <tt>mContactAbstract</tt>
         * @return  Returns the mContactAbstract.
         */
        public ContactEntity getContact() {
            return mContactAbstract;
        }

        /**
         * Setter of the property <tt>mContactAbstract</tt>
         * @param contact  The mContactAbstract to set.
         */
        public void setContactAbstract(ContactEntity contact) {
            mContactAbstract = contact;
        }
        
        public short getStartPos() {
            return mStartPos;
        }

        public void setStartPos(short startPos) {
            this.mStartPos = startPos;
        }

        public short getMatchLength() {
            return mMatchLength;
        }

        public void setMatchLength(short len) {
            this.mMatchLength = len;
        }
        
        public boolean hasMatchInformation() {
            return ((MATCH_NONE != mMatchType));
        }
        
        public void setNameMatch() {
            mMatchType = MATCH_NAME;
        }

        public void setTelMatch() {
            mMatchType = MATCH_TEL;
        }
        
        public void setNoneMatch() {
            mMatchType = MATCH_NONE;
        }
        
        public boolean isNameMatch() {
            return (MATCH_NAME == mMatchType);
        }
        
        public boolean isTelMatch() {
            return (MATCH_TEL == mMatchType);
        }
        
        public int getMatchTelIndex() {
            return mMatchTelIndex;
        }
        
        public void setMatchTelIndex(byte telIndex) {
            mMatchTelIndex = telIndex;
        }

        /**
         * Equal marks give 0, so a stable sort keeps tied records in their current order.
         * Different records can compare as 0, so this order does not match equals.
         */
        @Override
        public int compareTo(MatchInformation2 another) {
            if (this.mMark < another.mMark) {
                return -1;
            } else if (this.mMark == another.mMark) {
                return 0;
            }
            
            return 1;
        }

    }
}
