/*
 * Answers where a phone number belongs by reading the three-element array that
 * TelNumberLocator.locate gives, as province, city and carrier, or null when the number is
 * unknown. It also checks the number against the yellow pages that the host's UsefulNumberService
 * keeps.
 */
package com.meri.service.location;

import com.meri.service.ServiceCenter;

import java.util.ArrayList;

import meri.service.ServiceName;
import meri.service.location.LocationService;
import meri.service.userfulnum.UsefulNumberService;

/**
 * Where phone numbers belong (service id 25): province, city and carrier from the number locator
 * (TelNumberLocator), and whether a number is in the yellow pages (UsefulNumberService). An unknown
 * number's place is empty.
 */
public class LocationServiceImpl implements LocationService {

	/** "province city carrier", without the parts that are unknown. */
	@Override
	public String getLocation(String phoneNumber) {
		String[] place = TelNumberLocator.locate(phoneNumber);
		// Joining all three parts, trimming, then collapsing runs of spaces drops the empty parts:
		// {"A", "", "C"} gives "A  C" and then "A C".
		return place == null ? "" : (place[0] + " " + place[1] + " " + place[2]).trim().replaceAll("\\s+", " ");
	}

	@Override
	public void getLocation(StringBuffer province, StringBuffer city, StringBuffer operator, String phoneNumber) {
		String[] place = TelNumberLocator.locate(phoneNumber);
		// The parts are appended, not set, so callers pass empty buffers. An unknown number leaves
		// all three buffers as they were.
		if (place != null) {
			province.append(place[0]);
			city.append(place[1]);
			operator.append(place[2]);
		}
	}

	@Override
	public boolean isYellowPageNumber(String phoneNumber) {
		UsefulNumberService yellow = (UsefulNumberService) ServiceCenter.getHostUseService(ServiceName.USEFULNUMBER_SERVICE);
		// A null number is always answered false before the lookup. The match is by exact key, so
		// the number must be written the way the map's keys are.
		return phoneNumber != null && yellow.getAllYellowNumbers().containsKey(phoneNumber);
	}

	@Override
	public ArrayList<String> getProvinceNameList() {
		return TelNumberLocator.provinces();
	}

	@Override
	public ArrayList<String> getCityNameList(String provinceName) {
		return TelNumberLocator.cities(provinceName);
	}
}
