/*
 * Declares phone-number lookups that return a location string or fill three caller-supplied
 * buffers, plus lists of province names and of city names.
 */
package meri.service.location;

import java.util.ArrayList;

public interface LocationService {
	
	public String getLocation(String phoneNumber);
	public void getLocation(StringBuffer stringBuffer1, StringBuffer stringBuffer2, StringBuffer operator, String phoneNumber);
	public boolean isYellowPageNumber(final String phoneNumber);
	public ArrayList<String> getProvinceNameList();
	public ArrayList<String> getCityNameList(String provinceName);
	
}
