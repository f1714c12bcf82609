/*
 * Sparse ad type codes 0, 7, 13 and 14, with 0 meaning none.
 */
package Protocol.VirusCheck;

public interface EADType {
    public static final int EADT_NONE = 0;

    public static final int EADT_NOTIFY = 7;

    public static final int EADT_BANNER = 13;

    public static final int EADT_SPOT = 14;
}
