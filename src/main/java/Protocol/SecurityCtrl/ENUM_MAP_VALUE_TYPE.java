/*
 * Tri-state codes where 0 is the default, 1 is true and 2 is false, so zero means unset rather
 * than false.
 */
package Protocol.SecurityCtrl;

public interface ENUM_MAP_VALUE_TYPE {
    public static final int EMVT_default = 0;

    public static final int EMVT_true = 1;

    public static final int EMVT_false = 2;
}
