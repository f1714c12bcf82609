/*
 * Language codes 0 to 2, with 0 meaning none.
 */
package Protocol.VirusCheck;

public interface ELanguage {
    public static final int ELANG_NONE = 0;

    public static final int ELANG_CHS = 1;

    public static final int ELANG_ENG = 2;
}
