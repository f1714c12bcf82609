/*
 * Environment flag codes, where 1 requests a black check and 0 means none.
 */
package Protocol.VirusCheck;

public interface EEnvFlag {
    public static final int EEF_NONE = 0;

    public static final int EEF_BLACK_CHECK = 1;
}
