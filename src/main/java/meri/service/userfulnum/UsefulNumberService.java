/*
 * Declares lookups for yellow-number data, returned either as a flat string map or as lists of
 * entities grouped under string keys.
 */
package meri.service.userfulnum;

import java.util.ArrayList;
import java.util.HashMap;

public abstract interface UsefulNumberService
{
  public abstract HashMap<String, String> getAllYellowNumbers();

  public abstract HashMap<String, ArrayList<UsefulNumberEntity>> getAllYellowNumbersWithGroup();
}
