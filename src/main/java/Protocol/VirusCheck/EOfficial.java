/*
 * Tri-state official status code, where 0 means unknown rather than a negative answer.
 */
package Protocol.VirusCheck;

public interface EOfficial {
    public static final int EOF_UNKNOW = 0;

    public static final int EOF_OFFICIAL = 1;

    public static final int EOF_NOT_OFFICIAL = 2;
}
