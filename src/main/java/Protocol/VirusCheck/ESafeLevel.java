/*
 * Safety level codes 1 to 3, plus 0 for none and 4 for unknown.
 */
package Protocol.VirusCheck;

public interface ESafeLevel {
    public static final int ESL_NONE = 0;

    public static final int ESL_HIGH = 1;

    public static final int ESL_MIDDLE = 2;

    public static final int ESL_LOW = 3;

    public static final int ESL_UNKNOWN = 4;
}
