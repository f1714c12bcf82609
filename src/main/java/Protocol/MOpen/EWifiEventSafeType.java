/*
 * Five int codes, 0 to 4, with EWEST_None as 0 and EWEST_UNKNOWN as 4.
 */
package Protocol.MOpen;

public interface EWifiEventSafeType {
         
	public  static final  int EWEST_None    = 0;
	
	public  static final  int EWEST_WPA2     = 1;

	public  static final  int EWEST_WEP   = 2;

	public  static final  int EWEST_EAP  = 3;

	public  static final  int EWEST_UNKNOWN     = 4;
	
}
