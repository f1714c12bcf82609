/*
 * Plugin behavior bit flags whose values are powers of two, so they combine by OR. Bits 1 to 2048
 * are consecutive, and then the list jumps to 1048576 and 2097152, so bits 4096 to 524288 have no
 * name here.
 */
package Protocol.VirusCheck;

public interface EPluginBehavior1 {
    public static final int EPB_NONE = 0;

    public static final int EPB_GET_PHONENUM = 1;

    public static final int EPB_GET_LOCATION = 2;

    public static final int EPB_GET_DEVICE = 4;

    public static final int EPB_GET_SOFTLIST = 8;

    public static final int EPB_GET_BOOKMARK = 16;

    public static final int EPB_CAMARA = 32;

    public static final int EPB_GET_CONTACT = 64;

    public static final int EPB_GET_SMS = 128;

    public static final int EPB_GET_CALL_RECORD = 256;

    public static final int EPB_RECORDER = 512;

    public static final int EPB_GET_CALL_STAT = 1024;

    public static final int EPB_GET_MAIL_ACCONT = 2048;

    public static final int EPB_WRITE_SMS = 1048576;

    public static final int EPB_CREAT_DESKTOP_ICON = 2097152;
}
