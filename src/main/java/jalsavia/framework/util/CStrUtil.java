/*
 * Converts between numbers and strings. It parses decimal or '#'-prefixed hexadecimal text to
 * long, formats numbers with an optional fixed precision and trailing-zero trimming, and parses
 * int, long, float or double, rejecting empty input before parsing. The hex parser falls back to
 * the long overload of str2num for any text without the '#' prefix.
 */
package jalsavia.framework.util;

import jalsavia.framework.common.Safe;

public class CStrUtil {
	public static long
	hexstr2decnum(String strH) throws NumberFormatException
	{
		long nRes = 0;
		// Null, empty or non-'#' input goes to decimal parsing, which throws NumberFormatException
		// on empty text; nRes is passed only to pick the long overload.
		if(Safe.isEmpty(strH) || strH.charAt(0) != '#'){
			nRes = str2num(nRes, strH);
		}
		else{
			String str = strH.substring(1);
			// Example: "#1F" parses "1F" in base 16 to 31, while a lone "#" leaves an empty string
			// and throws.
			nRes = Long.parseLong(str, 16);
		}
		return nRes;
	}

	public static String
	num2str(int val)
	{
		return Integer.toString(val);
	}

	public static String
	num2str(long val)
	{
		return Long.toString(val);
	}

	public static String
	num2str(float val, int nPrecision, boolean bTrimZero)
	{
		StringBuffer strBuf = new StringBuffer();
		String strVal;
		// A precision of zero or less falls back to plain %f, which prints six decimals.
		if(nPrecision <= 0){
			strVal = String.format("%f", val);
		}
		else{
			// Builds the pattern at runtime, so a precision of 3 yields "%.3f".
			String strFmt = String.format("%%.%df", nPrecision);
			strVal = String.format(strFmt, val);
		}

		if(bTrimZero){
			int nLen = strVal.length();
			int retLen = nLen;
			strBuf.setLength(0);
			strBuf.append(strVal);
			// Walks back from the end and drops '0' characters until another character is met, so
			// "1.50" becomes "1.5".
			for(int inx = nLen-1; inx >= 0; inx--){
				if(strBuf.charAt(inx) != '0')
					break;
				retLen--;
				strBuf.setLength(retLen);
			}
		}
		else{
			strBuf.append(strVal);
		}

		return strBuf.toString();
	}

	public static String
	num2str(double val, int nPrecision, boolean bTrimZero)
	{
		StringBuffer strBuf = new StringBuffer();
		String strVal;
		// Same precision and trimming rules as the float overload, applied to a double.
		if(nPrecision <= 0){
			strVal = String.format("%f", val);
		}
		else{
			String strFmt = String.format("%%.%df", nPrecision);
			strVal = String.format(strFmt, val);
		}

		if(bTrimZero){
			int nLen = strVal.length();
			int retLen = nLen;
			strBuf.setLength(0);
			strBuf.append(strVal);
			for(int inx = nLen-1; inx >= 0; inx--){
				if(strBuf.charAt(inx) != '0')
					break;
				retLen--;
				strBuf.setLength(retLen);
			}
		}
		else{
			strBuf.append(strVal);
		}

		return strBuf.toString();
	}

	/**
	 * The first argument is never read; its type only chooses the overload and so the result type.
	 * Null or empty text throws before parsing.
	 */
	public static int
	str2num(int numType, String str) throws NumberFormatException
	{
		if(Safe.isEmpty(str))
			throw new NumberFormatException();
		return Integer.parseInt(str);
	}
	
	public static long
	str2num(long numType, String str) throws NumberFormatException
	{
		if(Safe.isEmpty(str))
			throw new NumberFormatException();
		return Long.parseLong(str);
	}
	
	public static float
	str2num(float numType, String str) throws NumberFormatException
	{
		if(Safe.isEmpty(str))
			throw new NumberFormatException();
		return Float.parseFloat(str);
	}
	
	public static double
	str2num(double numType, String str) throws NumberFormatException
	{
		if(Safe.isEmpty(str))
			throw new NumberFormatException();
		return Double.parseDouble(str);
	}
}
