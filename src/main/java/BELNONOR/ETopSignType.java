/*
 * Defines four int codes, zero to three, for a top sign: none, new, up, down.
 */
package BELNONOR;

public final class ETopSignType implements java.io.Serializable
{
	public static final int _TOPSIGN_NONE = 0;
	public static final int _TOPSIGN_NEW = 1;
	public static final int _TOPSIGN_UP = 2;
	public static final int _TOPSIGN_DOWN = 3;
}
