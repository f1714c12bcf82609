/*
 * Three int position codes, 0 to 2, with E_PO_NONE as the zero value.
 */
package Protocol.MOpen;

public interface EPosition {
   
	public static final int E_PO_NONE    = 0;

	public static final int E_PO_TOP     = 1;

	public static final int E_PO_BOTTOM  = 2;

}
