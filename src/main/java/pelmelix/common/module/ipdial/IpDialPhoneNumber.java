package pelmelix.common.module.ipdial;

import java.io.Serializable;

/**
 * 电话号码结构。
 */
public final class IpDialPhoneNumber implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 姓名。
     */
    String mName;

    /**
     * 电话号码。
     */
    String mPhoneNumber;

    /**
     * 构造一个空的IpDialPhoneNumber对象。
     */
    public IpDialPhoneNumber() {
    }

    /**
     * 构造一个含有姓名和电话号码的IpDialPhoneNumber对象。
     *
     * @param name        姓名。
     * @param phoneNumber 电话号码。
     */
    public IpDialPhoneNumber(String name, String phoneNumber) {
        // Null values are stored as given; nothing here requires a name or a number.
        mName = name;
        mPhoneNumber = phoneNumber;
    }

    /**
     * 构造一个IpDialPhoneNumber的拷贝。
     *
     * @param phoneNumebr 要拷贝的IpDialPhoneNumber。
     */
    public IpDialPhoneNumber(IpDialPhoneNumber phoneNumebr) {
        // A null argument throws NullPointerException. The strings are immutable, so the copy
        // shares nothing mutable with the source.
        this(phoneNumebr.mName, phoneNumebr.mPhoneNumber);
    }

    /**
     * 返回姓名。
     *
     * @return 姓名。
     */
    public String getName() {
        return mName;
    }

    /**
     * 返回电话号码。
     *
     * @return 电话号码。
     */
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * 设置姓名。
     *
     * @param name 姓名。
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * 设置电话号码。
     *
     * @param phoneNumber 电话号码。
     */
    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    /**
     * 设置电话号码结构。
     *
     * @param phoneNumber 电话号码。
     */
    public void setNamePhoneNumber(IpDialPhoneNumber phoneNumber) {
        // A null argument throws NullPointerException, and either field may end up null.
        mName = phoneNumber.mName;
        mPhoneNumber = phoneNumber.mPhoneNumber;
    }
}
