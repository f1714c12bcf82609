/*
 * Flattens the grouped yellow-page entries into one map from number to name; when a number appears
 * in several groups, the name met last in the iteration wins. The grouped form is whatever
 * YellowPages.groups() returns, with no copy made here.
 */
package com.meri.service.userfulnum;

import java.util.ArrayList;
import java.util.HashMap;

import meri.service.userfulnum.UsefulNumberEntity;
import meri.service.userfulnum.UsefulNumberService;

/**
 * The yellow pages (service id 27): the service numbers of the yellow pages library (YellowPages), by
 * group or as one map from number to name.
 */
public class UsefulNumberServiceImpl implements UsefulNumberService {

	@Override
	public HashMap<String, String> getAllYellowNumbers() {
		HashMap<String, String> numbers = new HashMap<String, String>();
		for (ArrayList<UsefulNumberEntity> group : YellowPages.groups().values()) {
			for (UsefulNumberEntity entity : group) {
				numbers.put(entity.mNumber, entity.mName);
			}
		}
		return numbers;
	}

	@Override
	public HashMap<String, ArrayList<UsefulNumberEntity>> getAllYellowNumbersWithGroup() {
		return YellowPages.groups();
	}
}
