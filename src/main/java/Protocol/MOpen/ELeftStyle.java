/*
 * Five int style codes, 0 to 4. E_NONE is 0, the same as DisplayInfo's default leftStyle.
 */
package Protocol.MOpen;

public interface ELeftStyle {
         
	public  static final int E_NONE    = 0;
	                     
	public  static final int E_HOT     = 1;
	                     
	public  static final int E_GREEN   = 2;
	                     
	public  static final int E_YELLOW  = 3;
	                     
	public  static final int E_RED     = 4;
	
}
