/*
 * Safety verdict codes from 0 to 14. They are plain sequential values rather than bit flags, and
 * since unknown is 0, an int field that is never set holds the unknown verdict.
 */
package Protocol.VirusCheck;

public interface ESafeType {
    public static final int C_UNKNOWN = 0;

    public static final int C_SAFE = 1;

    public static final int C_RISK = 2;

    //病毒
    public static final int C_VIRUS = 3;

    public static final int C_LOW_RISK = 4;

    public static final int C_MIDDLE_RISK = 5;

    public static final int C_NOT_HIT = 6;

    //广告拦截
    public static final int C_AD_BLOCK = 7;

    //非官方
    public static final int C_NOT_Official = 8;

    //支付风险
    public static final int C_PAY_RISK = 9;

    //窃取账号
    public static final int C_ACCOUNT_RISK = 10;

    //木马病毒
    public static final int C_TROJAN = 11;

    //系统漏洞
    public static final int C_SYSTEM_FLAW = 12;

    //banner 广告
    public static final int C_AD_BANNER = 13;

    //插播广告
    public static final int C_AD_CHABO = 14;
}
