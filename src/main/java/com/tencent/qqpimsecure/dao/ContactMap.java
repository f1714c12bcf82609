/*
 * Maps phone numbers to contact names, keeping plain numbers and wildcard numbers apart. Plain
 * numbers are normalized by PhoneNumberUtil.getIndentityNumber and keyed by the hash code of the
 * result. Numbers containing '*' are stored as regular expressions, with each '*' widened to '.*'.
 * get tries the exact table first, then tests each pattern in turn.
 */
package com.tencent.qqpimsecure.dao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import meri.util.PhoneNumberUtil;

import pelmelix.common.utils.Log;

public class ContactMap {	
	private final String TAG = "ContactMap";
	
	public void free() {
		numberMap.clear();
		regexNumberMap.clear();
	}
	
	//存储无通配符号码
	private HashMap<Integer, String> numberMap = new HashMap<Integer, String>();
	//存储带通配符号码或特殊字符
	private HashMap<String, String> regexNumberMap = new HashMap<String, String>();
	
	public String get (String number) 
	{
		// Null or one-character input returns null before any lookup.
		if(null == number || number.length() < 2)
			return null;
		
		String value = null;
		
		if (number.indexOf('*') < 0)
		{
			String key_number = PhoneNumberUtil.getIndentityNumber(number);
			value = numberMap.get(key_number.hashCode());
		}
		
		// Input containing '*' passes neither check, so it always yields null.
		if(value == null && number.indexOf('*') < 0 && ! regexNumberMap.isEmpty())
		{
			try {
				if(PhoneNumberUtil.startWithPrex( number))
				{
					String with_prex_number = number;
					String un_prex_number   = PhoneNumberUtil.removePrex(number);
					
					for (Iterator<String> iter = regexNumberMap.keySet().iterator(); iter.hasNext();) 
					{
						String key = iter.next();
						// Each key is compiled anew on every lookup, and the first match in
						// HashMap iteration order wins, which is unspecified when several patterns
						// match.
						Pattern pattern = Pattern.compile(key);
						// Testing both the stripped and the full form lets patterns stored either
						// way match.
						if(pattern.matcher(un_prex_number).matches()
								|| pattern.matcher(with_prex_number).matches() )
						{
							value = regexNumberMap.get(key);
							break;
						}
					}

				} 
				else {

					for (Iterator<String> iter = regexNumberMap.keySet().iterator(); iter.hasNext();) 
					{
						String key = iter.next();
						Pattern pattern = Pattern.compile(key);
						Matcher matcher = pattern.matcher(number);
						if(matcher.matches())
						{
							value = regexNumberMap.get(key);
							break;
						}
					}
				}
			} 
			catch (PatternSyntaxException e) 
			{
				// A bad pattern ends the whole pattern search with null, even if a later key would
				// have matched.
				value =null;
				Log.e(TAG, e);
			}
		}
		return value;
	}
	
	public void put (String number, String name) 
	{
		if (null == number)
			return;
		
		if ( number.indexOf("*") < 0) 
		{
			String key_number = PhoneNumberUtil.getIndentityNumber(number);
			// The first name stored for a number is kept and later duplicates are ignored; numbers
			// that normalize to empty are dropped.
			if(key_number.length() > 0 && ! numberMap.containsKey(key_number.hashCode()))
				numberMap.put(key_number.hashCode(), name);
		} 
		else 
		{
			if(PhoneNumberUtil.startWithPrex(number))
			{
				if(PhoneNumberUtil.equalsPrex(number))
				{
					String rex_number = number.replace("+","").replace("*", ".*");
					// As with plain numbers, an existing pattern keeps its first name.
					if(! regexNumberMap.containsKey(rex_number))
						regexNumberMap.put(rex_number, name);
				}
				else
				{
					String rex_number = PhoneNumberUtil.removePrex(number).replace("*", ".*");
					if(! regexNumberMap.containsKey(rex_number))
						regexNumberMap.put(rex_number, name);
				}
			} 
			else 
			{
				String rex_number = number.replace("*", ".*");
				if(! regexNumberMap.containsKey(rex_number))
					regexNumberMap.put(rex_number, name);
			}
		}
	}
	
	public int getSize()
	{
		// Counts stored entries, so numbers merged by normalization, hash or equal pattern count
		// once.
		return numberMap.size() + regexNumberMap.size();
	}
}
