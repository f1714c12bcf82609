/*
 * Normalizes and compares phone-number strings and builds SQL match clauses from them. A number
 * goes through stripSeparators, which removes separators and spaces, and then removePrex, which
 * drops at most one leading entry of PREFIX_NUMBER. getFormatNumber chains the two, and its result
 * is the identity key used by matches and the SQL builders. isNumberValid and checkValidate reject
 * strings that hold any listed symbol. isValidNumber and its range variants accept only digits,
 * '-' and a leading '+', with a trailing '*' marking a prefix range. Every member is static and no
 * state is kept between calls.
 */
package meri.util;

import android.telephony.PhoneNumberUtils;

import pelmelix.common.utils.Log;

public final class PhoneNumberUtil {

    /**
     * 电话号码前缀
     */
    static final String[] PREFIX_NUMBER = new String[]{"-", "+86", "0086", "12593", "17909", "17951", "17911", "10193", "12583", "12520", "96688"};

    /**
     * 去除前缀
     *
     * @param number 待处理的号码
     * @return 去除前缀后的号码
     */
    public static String removePrex(String number) {
        // Null passes through unchanged, and strings of two characters or fewer are never
        // stripped.
        if (number == null)
            return number;
        if (number.length() > 2) {
            // Only one prefix is removed per call, e.g. "+8613800001111" becomes "13800001111",
            // while "+86-138..." becomes "-138..." because the loop breaks after "+86".
            for (String prefix : PREFIX_NUMBER) {
                if (number.startsWith(prefix)) {
                    number = number.substring(prefix.length());
                    break;
                }
            }
        }

        return number;
    }

    /**
     * 是否是前缀加*的号段
     */
    public static boolean equalsPrex(String number) {
        boolean result = false;
        // True only when the string is a whole prefix plus '*'; e.g. "0086*" (5 chars) strips to
        // "0086" and matches, while "+86*" has length 4 and fails the length test.
        if (number.endsWith("*") && number.length() > 4) {
            number = number.substring(0, number.length() - 1);
            for (String prex : PREFIX_NUMBER) {
                if (number.equals(prex)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 是否以前缀开头
     */
    public static boolean startWithPrex(String number) {
        // Requires a non-null number; there is no length check, so even a lone "-" returns true.
        boolean result = false;
        for (String prex : PREFIX_NUMBER) {
            if (number.startsWith(prex)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 去除字符串中的分隔符
     *
     * @param phoneNumber 号码
     */
    public static String stripSeparators(String phoneNumber) {
        // Null is returned as is; otherwise the platform stripping runs first and the explicit '-'
        // and space removal follows.
        if (phoneNumber != null) {
            // 先去除常见的分割符
            phoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);

            // 再去除部分手机的特殊分隔符
            phoneNumber = phoneNumber.replace("-", "").replace(" ", "");
            // Plain spaces are already gone here, so trim only affects other leading or trailing
            // whitespace and control characters.
            phoneNumber = phoneNumber.trim();
        }
        return phoneNumber;
    }

    /**
     * 检查电话号码的有效性
     *
     * @param number 待处理的电话号码
     * @return 处理后的号码
     */
    public static String checkValidate(String number) {
        // Returns null for null input, for any forbidden symbol, or when stripping leaves "" or
        // the single digit "1"; otherwise the stripped number, e.g. "138 0000-1111" gives
        // "13800001111".
        if (isNumberValid(number)) {
            number = PhoneNumberUtil.stripSeparators(number);
            if (number == null || number.equals("") || number.equals("1")) {
                return null;
            }
        } else {
            return null;
        }
        return number;
    }

    static boolean isNumberValid(String number) {
        if (number == null)
            return false;

        // Any one of these characters anywhere makes the number invalid; '*' is among them, so
        // range patterns never pass checkValidate.
        char[] filter = new char[]{'/', ':', '#', ',', ';', '.', '(', ')', 'N', '*'};
        for (char ch : filter) {
            if (number.indexOf(ch) >= 0)
                return false;
        }
        return true;
    }

    /**
     * 是否是有效的电话号码, 只允许数字、'-' 以及开头的 '+'
     */
    public static boolean isValidNumber(String s) {
        // Needs at least three characters, counting '-'; scanning from the end, anything other
        // than digits, '+' and '-' fails, and '+' passes only at index 0, e.g. "+86" is true,
        // "8+6" false, "--" false.
        if (s != null && s.length() >= 3) {
            for (int i = s.length() - 1; i >= 0; --i) {
                char c = s.charAt(i);
                if ((c >= '0' && c <= '9') || c == '+' || c == '-') {
                    if (c == '+' && i != 0)
                        return false;
                } else
                    return false;
            }
            return true;
        } else
            return false;
    }

    /**
     * 是否是范围类型的号码
     */
    public static boolean isValidNumberRange(String s) {
        // The '*' is dropped before validation, so "138*" passes while "13*" fails the
        // three-character minimum.
        if (s != null && s.endsWith("*"))
            return isValidNumber(s.substring(0, s.length() - 1));
        else
            return false;
    }

    /**
     * 是否是有效的类型的号码
     */
    public static boolean isValidNumberOrRange(String s) {
        if (s == null)
            return false;
        // Only one trailing '*' is removed; the remainder must then pass isValidNumber like a
        // plain number.
        if (s.endsWith("*"))
            return isValidNumber(s.substring(0, s.length() - 1));
        else
            return isValidNumber(s);
    }

    /**
     * 获取号码唯一标识
     */
    public static String getIndentityNumber(String phoneNum) {
        // The key is the formatted number, so "+86 138-0000-1111" and "13800001111" share the key
        // "13800001111".
        return getFormatNumber(phoneNum);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static String getLast8Nums(String phoneNum) {
        // 截取该电话的后8位
        String indentityNumber = null;
        // Keeps the last eight characters of longer strings, e.g. "13800001111" gives "00001111";
        // shorter strings and null come back unchanged.
        if (phoneNum != null) {
            int len = phoneNum.length();
            indentityNumber = len > 8 ? phoneNum.substring(len - 8, len) : phoneNum;
        } else {
            indentityNumber = phoneNum;
        }

        return indentityNumber;
    }

    /**
     * 获得查询语句后半部分
     */
    public static String getSQLEqual(String phoneNum) {
        String where = null;

        // phoneNum must be non-null, since the key is dereferenced on the next line.
        String indentityNumber = getIndentityNumber(phoneNum);
        // 转义单引号，避免拼接出错误的SQL
        indentityNumber = indentityNumber.replace("'", "''");
        // Keys of eight or more characters use a suffix LIKE so stored values with extra leading
        // digits still match; shorter ones need equality, e.g. "13800001111" gives " like
        // '%13800001111'", "12345" gives " ='12345' ".
        if (indentityNumber.length() >= 8)
            where = " like '%" + indentityNumber + "'";
        else
            where = " ='" + indentityNumber + "' ";

        return where;
    }

    /**
     * 获得数据库的查询条件
     *
     * @param phone_number_column 代表地址的列名
     */
    public static String getSysSQLEqual(String phone_number_column, String phoneNum) {
        String where = null;

        String indentityNumber = getIndentityNumber(phoneNum);
        // 转义单引号，避免拼接出错误的SQL
        indentityNumber = indentityNumber.replace("'", "''");
        int len = indentityNumber.length();
        // Three suffix patterns are ORed: the plain key, the key with a space before its last four
        // characters, and that string with another space nine characters from its end, e.g.
        // "13800001111", "1380000 1111" and "138 0000 1111".
        if (len >= 8) {
            // 在后4位前插入空格
            String indentityNumber2 = indentityNumber.substring(0, len - 4);
            indentityNumber2 += " " + indentityNumber.substring(len - 4, len);

            StringBuffer indentityNumberBuffer = new StringBuffer(indentityNumber2);
            // 再在倒数第9位前插入空格
            indentityNumberBuffer.insert(indentityNumber2.length() - 9, " ");

            where = phone_number_column + " like '%" + indentityNumber + "'" + " OR " + phone_number_column
                    + " like '%" + indentityNumber2 + "'" + " OR " + phone_number_column + " like '%"
                    + indentityNumberBuffer.toString() + "'";
        } else
            where = phone_number_column + " ='" + indentityNumber + "' ";

        Log.i("PhoneNumberUtil", "where: " + where);

        return where;
    }

    /**
     * 获取运营商相关的IP 拨号头
     */
    public static String[] getIPPhoneNumByCode(int networkOperatorCode) {

        String[] ipPhoneNum = new String[2];
        // Always a two-element array; codes 0, 1 and 2 each select their own pair, and any other
        // code gets the same pair as 0.
        switch (networkOperatorCode) {
            case 0:
                ipPhoneNum[0] = "12593";
                ipPhoneNum[1] = "17951";
                break;

            case 1:
                ipPhoneNum[0] = "10193";
                ipPhoneNum[1] = "17911";
                break;
            case 2:
                ipPhoneNum[0] = "17909";
                ipPhoneNum[1] = "17901";
                break;
            default:
                ipPhoneNum[0] = "12593";
                ipPhoneNum[1] = "17951";
                break;
        }
        return ipPhoneNum;
    }

    /**
     * 判断两个电话是否一致
     */
    public static boolean matches(String numberOrRange, String phoneNumber) {
        boolean result = false;

        // A null phone number or one shorter than three characters never matches.
        if (null != phoneNumber && phoneNumber.length() >= 3) {
            // 去除掉所有后面还可能包含分隔符的电话
            numberOrRange = stripSeparators(numberOrRange);
            phoneNumber = stripSeparators(phoneNumber);
            // A null or invalid numberOrRange fails both checks and leaves the result false; an
            // exact number compares formatted forms, so "+8613800001111" matches "13800001111".
            if (isValidNumber(numberOrRange))
                result = getFormatNumber(phoneNumber).equals(getFormatNumber(numberOrRange));
            else if (isValidNumberRange(numberOrRange)) {
                // When the range has no leading prefix, the phone's prefix is removed first so
                // "+8613812345678" still starts with "138"; a range such as "+86138*" is compared
                // with the phone as given.
                if (!startWithPrex(numberOrRange)) {
                    phoneNumber = removePrex(phoneNumber);
                }

                result = phoneNumber.startsWith(numberOrRange.substring(0, numberOrRange.length() - 1));
            }
        }

        return result;
    }

    /**
     * 获取到规整后的号码 包括去分隔符,去前缀等操作
     *
     * @return 规整后的号码
     */
    public static String getFormatNumber(String rawNumber) {
        // Separators go first so a prefix split by spaces is still seen, e.g. "00 86 138..."
        // becomes "0086138..." and then "138...".
        rawNumber = stripSeparators(rawNumber);
        String ret = removePrex(rawNumber);

        return ret;
    }
}
