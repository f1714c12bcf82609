/*
 * Keeps an ordered list of name-and-number entries in which no two numbers match under
 * PhoneNumberUtilsEx.compareLooselyEx; the names are never compared. Entries enter one at a time
 * through add, which asks exists first. The ArrayList overload of copyFrom also goes through add.
 * Index access goes through isValidIndex, so a bad index gives null or does nothing instead of
 * throwing.
 */
package pelmelix.common.module.ipdial;

import java.io.Serializable;
import java.util.ArrayList;

import meri.util.PhoneNumberUtilsEx;

/**
 * 电话号码列表。不允许电话号码重复。
 */
public final class IpDialPhoneNumberList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 电话号码列表。
     */
    ArrayList<IpDialPhoneNumber> mList = new ArrayList<IpDialPhoneNumber>();

    /**
     * 构造一个空的PhoneNumberList。
     */
    public IpDialPhoneNumberList() {
    }

    /**
     * 构造一个PhoneNumberList的副本。
     *
     * @param list 要构造副本的列表。
     */
    public IpDialPhoneNumberList(IpDialPhoneNumberList list) {
        this();
        // Each entry is copied into a new IpDialPhoneNumber, so editing one list's entries does
        // not touch the other's.
        copyFrom(list);
    }

    /**
     * 以ArrayList的形式返回所有电话号码。
     *
     * @return ArrayList形式的所有电话号码。
     */
    public ArrayList<IpDialPhoneNumber> toArrayList() {
        // A new list holding the same entry objects: adding to or removing from it leaves this
        // list alone, but setName or setPhoneNumber on an element changes this list's entry.
        return new ArrayList<IpDialPhoneNumber>(mList);
    }

    /**
     * 拷贝列表内容。
     *
     * @param list 待拷贝的列表。
     */
    public void copyFrom(IpDialPhoneNumberList list) {
        // A null source leaves the current contents as they are; it does not clear them.
        if (null != list) {
            mList.clear();
            for (IpDialPhoneNumber i : list.mList) {
                mList.add(new IpDialPhoneNumber(i));
            }
        }
    }

    /**
     * 拷贝列表内容。
     *
     * @param list 待拷贝的列表。
     */
    public void copyFrom(ArrayList<IpDialPhoneNumber> list) {
        if (null != list) {
            mList.clear();
            for (IpDialPhoneNumber i : list) {
                // Going through add drops duplicates, so two entries with the same number keep
                // only the first. A null element throws in the copy constructor.
                add(new IpDialPhoneNumber(i));
            }
        }
    }

    /**
     * 添加一个号码。
     *
     * @param phoneNumber 待添加的号码。
     */
    public void add(IpDialPhoneNumber phoneNumber) {
        // A rejected duplicate is dropped without notice, and the earlier entry with its name
        // stays.
        if (phoneNumber != null && !exists(phoneNumber)) {
            mList.add(phoneNumber);
        }
    }

    /**
     * 删除一个号码。
     *
     * @param index 要删除的号码的位置。注意索引从0开始。
     */
    public void remove(int index) {
        if (isValidIndex(index)) {
            mList.remove(index);
        }
    }

    /**
     * 返回指定位置的号码。
     *
     * @param index 要返回的号码的位置。注意索引从0开始。
     * @return 电话号码。
     */
    public IpDialPhoneNumber get(int index) {
        // The stored object itself is returned, so changes made to it show in the list.
        return isValidIndex(index) ? mList.get(index) : null;
    }

    /**
     * 清空列表。
     */
    public void clear() {
        mList.clear();
    }

    /**
     * 判断指定的号码是否存在。
     *
     * @param phoneNumber 要判断的号码。
     * @return 存在返回true，否则返回false。
     */
    public boolean exists(IpDialPhoneNumber phoneNumber) {
        boolean ret = false;
        if (null != phoneNumber) {
            for (IpDialPhoneNumber i : mList) {
                if (PhoneNumberUtilsEx.compareLooselyEx(i.getPhoneNumber(), phoneNumber.getPhoneNumber())) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 判断索引是否有效。
     *
     * @param index 索引。
     * @return 如果有效则返回true，否则返回false。
     */
    public boolean isValidIndex(int index) {
        // Valid range is 0 to size()-1; on an empty list every index fails.
        return (index >= 0 && index < mList.size());
    }

    /**
     * 返回列表大小，即号码的数量。
     *
     * @return 列表大小。
     */
    public int size() {
        return mList.size();
    }

    /**
     * 以字符串的形式返回列表内容。
     *
     * @return 字符串形式的列表内容。
     */
    public String listToString() {
        // IpDialPhoneNumber has no toString override, so each element prints as its class name and
        // hash code rather than its number.
        return mList.toString();
    }
}
