package pelmelix.common.module.ipdial;

import java.io.Serializable;

/**
 * 省市信息结构。
 */
public final class IpDialProvinceCity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 省。
     */
    String mProvince;

    /**
     * 市。
     */
    String mCity;

    /**
     * 构造一个空的IpDialProvinceCity对象。
     */
    public IpDialProvinceCity() {
        mProvince = "";
        mCity = "";
    }

    /**
     * 构造一个含有指定省市的IpDialProvinceCity对象。
     *
     * @param province 省。
     * @param city     市。
     */
    public IpDialProvinceCity(String province, String city) {
        // Neither field is ever null: the constructors map null to an empty string and the setters
        // ignore null.
        mProvince = null != province ? province : "";
        mCity = null != city ? city : "";
    }

    /**
     * 构造一个IpDialProvinceCity的拷贝。
     *
     * @param provinceCity 要拷贝的IpDialProvinceCity。
     */
    public IpDialProvinceCity(IpDialProvinceCity provinceCity) {
        // A null argument throws NullPointerException here, unlike setProvinceCity, which ignores
        // null.
        this(provinceCity.mProvince, provinceCity.mCity);
    }

    /**
     * 返回省份的字符串。
     *
     * @return 省份的字符串。
     */
    public String getProvince() {
        return mProvince;
    }

    /**
     * 返回市的字符串。
     *
     * @return 市的字符串。
     */
    public String getCity() {
        return mCity;
    }

    /**
     * 设置省份字符串。
     *
     * @param province 省份字符串。
     */
    public void setProvince(String province) {
        // Null keeps the previous value instead of clearing it.
        if (null != province) {
            mProvince = province;
        }
    }

    /**
     * 设置市字符串。
     *
     * @param city 市字符串。
     */
    public void setCity(String city) {
        if (null != city) {
            mCity = city;
        }
    }

    /**
     * 设置省市结构，相当于依次调用了{@link #setProvince(String)}、{@link #setCity(String)}。
     *
     * @param provinceCity 用来设置的省市结构。
     */
    public void setProvinceCity(IpDialProvinceCity provinceCity) {
        if (null != provinceCity) {
            setProvince(provinceCity.mProvince);
            setCity(provinceCity.mCity);
        }
    }

}
