/*
 * Whitelist status codes 0 to 3, with 0 meaning no status.
 */
package Protocol.VirusCheck;

public interface EWhitelistStatus {
    public static final int EWS_NONE = 0;

    public static final int EWS_ENABLE = 1;

    public static final int EWS_DISABLE = 2;

    public static final int EWS_DELETE = 3;
}
