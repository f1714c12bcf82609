/*
 * App type codes, with 0 for none and then 1 and 2.
 */
package Protocol.VirusCheck;

public interface EAppType {
    public static final int EAT_NONE = 0;

    public static final int EAT_Pay = 1;

    public static final int EAT_Account = 2;
}
