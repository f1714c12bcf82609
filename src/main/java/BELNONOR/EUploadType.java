/*
 * Defines four int codes, zero to three, for an upload type, from none to end.
 */
package BELNONOR;

public final class EUploadType implements java.io.Serializable
{
	public static final int _EUT_Upload_None = 0;
	public static final int _EUT_Upload_Request = 1;
	public static final int _EUT_Upload_Auto = 2;
	public static final int _EUT_Upload_End = 3;
}
