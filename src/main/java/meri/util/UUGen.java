/*
 * Loads a native library when the class is loaded, and records any failure in a flag that hasError
 * reports. getKey runs in native code.
 */
package meri.util;

public class UUGen
{
	private static boolean mErr = false;
	
	static
	{
		try
		{
			System.loadLibrary("uugen-1.0.1");
		} catch (Throwable e)
		{
			e.printStackTrace();
			mErr = true;
		}
	}
    
    public boolean hasError()
    {
    	return mErr;
    }

	public native byte [] getKey(byte [] keyID, byte [] KeyMatter);
}
