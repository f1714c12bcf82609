/*
 * Category flags, each a distinct power of two from 1 to 131072, so several can be OR-ed into one
 * int and tested with a bitwise AND.
 */
package Protocol.VirusCheck;

public interface ECategory {
    public static final int EVC_NONE = 0;

    public static final int EVC_SMS_FEE = 1;

    public static final int EVC_OTHER_FEE = 2;

    public static final int EVC_SMS_CONSUME = 4;

    public static final int EVC_STEAL_DL = 8;

    /**
     * For example, 1|16 = 17 marks both SMS fee and rogue ad, and 17 & 16 is nonzero.
     */
    public static final int EVC_ROGUE_AD = 16;

    public static final int EVC_ROGUE_SPREAD = 32;

    public static final int EVC_USE_SYSTEM_FLAW = 64;

    public static final int EVC_APPLY_ROOT = 128;

    public static final int EVC_HARD_UNINSTALL = 256;

    public static final int EVC_PAY = 512;

    public static final int EVC_ACCOUNT = 1024;

    public static final int EVC_STEAL_PRIVACY = 2048;

    public static final int EVC_PRETEND_SYSTEM = 4096;

    public static final int EVC_KILL_SECURE = 8192;

    public static final int EVC_UNCLASSIFIED = 16384;

    public static final int EVC_PORN = 32768;

    public static final int EVC_TOP = 65536;

    public static final int EVC_GAME_FEE_INDUCE = 131072;
}
