/*
 * Turns byte counts into short strings with B/K/M/G/T units, and milliseconds into minute or hour
 * strings taken from app resources. The three byte formatters share one scheme: strip the sign,
 * count how many times 1024 fits, divide by that unit, then format the result with getFloatValue,
 * which truncates rather than rounds. They differ in their output below 1 KB and in whether the
 * number and unit come back split.
 */
package meri.util;

import android.content.Context;

import com.tencent.qqpimsecure.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import pelmelix.common.utils.Log;

/** <p>文件名称: Unit</p>
 *  <p>文件描述: 字节数与时间的单位换算</p>
 */

public final class Unit {
	
	public final static long ONE_KB = 1024;
	public final static long ONE_MB = 1024*ONE_KB;
	public final static long ONE_GB = 1024*ONE_MB;
	public final static long ONE_TB = 1024*ONE_GB;
	
	/**描述:
		将传入的字节数转换成带单位(B/K/M/G/T)的字符串
		传入“１２３”的结果是“123B”
	 
	  *返回类型: 
			String
	  */
	public static String transform(long bytes, boolean isShortType) {
		String result_text = null;
		long currenUnit = 1024;
		int unitLevel = 0;
		double currenResult = 0;
		boolean isMinus = false;
		
		if(bytes < 0)
		{
			isMinus = true;
			bytes = -1*bytes;
		}

		try {
			// Example: for 1536, 1536/1024 is 1, so the level becomes 1 and the unit 1048576. Then
			// 1536/1048576 is 0, so the loop stops and case 1 prints 1.5K. From 1024^5 bytes up
			// the level passes 4, the switch falls to default, and the text stays null. Once the
			// unit wraps to zero, the division throws and the catch ends the loop.
			while (bytes / currenUnit > 0) {
				unitLevel++;
				currenUnit *= 1024;
			}
		} catch (Exception e) {
		}
		
		switch (unitLevel) {
		case 0:
			result_text = bytes+"B";
			break;
			
		case 1:
			currenResult = bytes*1.0/(ONE_KB);
			result_text = getFloatValue(currenResult, 1)+"K";
			break;
			
		case 2:
			currenResult = bytes*1.0/(ONE_MB);
			result_text = getFloatValue(currenResult, 1)+"M";
			break;
							
		case 3:
			currenResult = bytes*1.0/(ONE_GB);
			result_text = getFloatValue(currenResult, 2)+"G";
			break;
					
		case 4:
			currenResult = bytes*1.0/(ONE_TB);
			result_text = getFloatValue(currenResult, 2)+"T";
			break;
		
		default:
			break;
		}
		
		if(isMinus)
		{
			result_text = "-" + result_text;
		}
		return result_text;
	}
	
	/**
	 * Uses the same level search as transform but returns {number, unit}. Below 1024 bytes it
	 * returns {"0","M"}. At level 1 the integer division bytes/ONE_KB drops the fraction, so 1536
	 * gives {"1","K"}.
	 */
	public static String[] transformSplite(long bytes, boolean isShortType) {
		String result_text_number = null;
		String result_text_unit = null;
		
		long currenUnit = 1024;
		int unitLevel = 0;
		double currenResult = 0;
		boolean isMinus = false;
		
		if(bytes < 0)
		{
			isMinus = true;
			bytes = -1*bytes;
		}

		try {
			while (bytes / currenUnit > 0) {
				unitLevel++;
				currenUnit *= 1024;
			}
		} catch (Exception e) {
			Log.e("Unit",""+e.getMessage());
		}
		
		switch (unitLevel) {
		case 0:
			result_text_number = "0";
			result_text_unit = "M";
			break;
			
		case 1:
			currenResult = bytes/ONE_KB;
			result_text_number  = getFloatValue(currenResult, 1);
			result_text_unit = "K";
			break;
			
		case 2:
			currenResult = bytes*1.0/(ONE_MB);
			result_text_number = getFloatValue(currenResult, 1);
			result_text_unit = "M";
			break;
							
		case 3:
			currenResult = bytes*1.0/(ONE_GB);
			result_text_number = getFloatValue(currenResult, 2);
			result_text_unit = "G";
			break;
					
		case 4:
			currenResult = bytes*1.0/(ONE_TB);
			result_text_number = getFloatValue(currenResult, 2);
			result_text_unit = "T";
			break;
		
		default:
			break;
		}
		
		if(isMinus)
		{
			result_text_number = "-" + result_text_number;
		}
		return new String[]{result_text_number, result_text_unit};
	}
	
	/**
	 * Joins number and unit from the same scheme into one string. Below 1024 bytes it gives 0M,
	 * and level 1 divides in whole kilobytes.
	 */
	public static String transformShortType(long bytes, boolean isShortType) {
		String result_text = null;
		long currenUnit = 1024;
		int unitLevel = 0;
		double currenResult = 0;
		boolean isMinus = false;
		
		if(bytes < 0)
		{
			isMinus = true;
			bytes = -1*bytes;
		}

		while (bytes / currenUnit > 0) {
			unitLevel++;
			currenUnit *= 1024;
			// Multiplying past 1024^6 wraps the long unit to zero. Returning null here avoids the
			// division by zero that transform catches instead.
			if (currenUnit == 0)
				return null;
		}
		
		switch (unitLevel) {
		case 0:
			result_text = "0M";
			break;
			
		case 1:
			currenResult = bytes/ONE_KB;
			result_text = getFloatValue(currenResult, 1)+"K";
			break;
			
		case 2:
			currenResult = bytes*1.0/(ONE_MB);
			result_text = getFloatValue(currenResult, 1)+"M";
			break;
							
		case 3:
			currenResult = bytes*1.0/(ONE_GB);
			result_text = getFloatValue(currenResult, 2)+"G";
			break;
					
		case 4:
			currenResult = bytes*1.0/(ONE_TB);
			result_text = getFloatValue(currenResult, 2)+"T";
			break;
		
		default:
			break;
		}
		
		if(isMinus)
		{
			result_text = "-" + result_text;
		}
		return result_text;
	}
	
	/**描述:  浮点结果，多余小数直接截断
	     值不小于1000时不保留小数，
	     值不小于100时保留1位小数，
	     否则保留decimalCount位小数
	 
	  *返回类型: String
	      
	  *返回值描述: 浮点值
	  */
	static String getFloatValue(double oldValue,int decimalCount){
		  // Examples: 1234.5 keeps no decimals and prints 1234, 150.46 keeps one and prints 150.4,
		  // and 2.379 with decimalCount 2 prints 2.37.
		  if(oldValue>=1000)decimalCount = 0;
		  else if(oldValue>=100)decimalCount = 1;
		  
		  java.math.BigDecimal b = new java.math.BigDecimal(oldValue);
		  double scaledValue = oldValue;
		  try {
			  if(decimalCount<=0){
				  scaledValue = b.setScale(0,BigDecimal.ROUND_DOWN).floatValue();
			  }else{
				  scaledValue = b.setScale(decimalCount,BigDecimal.ROUND_DOWN).floatValue();
			  }  
		} catch (ArithmeticException e) {
			Log.w("Unit.getFloatValue", e.getMessage());
		}
		  
		  StringBuilder builder = new StringBuilder();
		  if(decimalCount<=0)builder.append("#");
		  else{
			  for (int i = 0; i < decimalCount; i++) {
				builder.append("#");
				}
		  }
		
		  // Each # is an optional digit, so trailing zeros vanish: 2.0 with the pattern ###.##
		  // prints 2. The separators follow the default locale.
		  DecimalFormat format = new DecimalFormat("###."+builder.toString());
		  return format.format(scaledValue);
	}
	
	/**
	  *返回类型: String
	      
	  *返回值描述: 时间转换 
	 */
	public static String transformTime(Context context, long argTimeMillion){
		// currenUnit starts at one minute in milliseconds. The loop raises it to an hour at level
		// 1 and to a day at level 2, where it stops.
		long currenUnit = 1000*60;
		
		int unitLevel = 0;
		String result_text = null;
		DecimalFormat df = new DecimalFormat("0.#");
		
		while (argTimeMillion/currenUnit > 0) {
			unitLevel++;
			if(unitLevel == 2){
				currenUnit *= 24;
				break;
			}
			currenUnit *= 60;
		}
		
		// Example: 30000 ms stays at level 0 and prints 0.5 with the minute string. 90000 ms
		// reaches level 1 and divides by 60000 to give 1.5 minutes. 5400000 ms reaches level 2 and
		// divides by one hour to give 1.5 hours.
		switch (unitLevel) {
		case 0:
			result_text = df.format(argTimeMillion*1.0/currenUnit)+context.getApplicationContext().getString(R.string.minute_wifi);
			break;
			
		case 1:
			result_text = df.format(argTimeMillion*1.0/(currenUnit/60))+context.getApplicationContext().getString(R.string.minute_wifi);
			break;
			
		default:
			result_text = df.format(argTimeMillion*1.0/(currenUnit/24))+context.getApplicationContext().getString(R.string.hour_wifi);
			break;
		}
		return result_text;
	}
}
