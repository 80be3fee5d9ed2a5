/*
 * Reads and writes DOM attributes as typed values. Each typed getter delegates to the String
 * getter, rejects empty text, parses it, and reports success through its boolean return while
 * placing the value in the BasicReturn holder. The setters write text forms that the getters
 * accept, such as "1"/"0" for booleans and the shared date pattern, so values written here can be
 * read back.
 */
package jalsavia.framework.util;

import jalsavia.framework.common.BasicReturn;
import jalsavia.framework.common.Safe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class CXmlUtil {
	/**
	 * Shared by the Date getter and setter: a timestamp with milliseconds and a numeric zone
	 * offset such as +0900.
	 */
	public static final String xmlDateFmt = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	
	/**
	 * Returns false when the node has no attribute map, which DOM gives for non-element nodes,
	 * when the attribute is absent or its value is null, or when reading it throws DOMException.
	 */
	public static boolean getAttributeValue(Node spNode, String strAttrName, BasicReturn.TypeString ret)
	{
		NamedNodeMap spAttrs = null;
		Node spAttr = null;
		spAttrs = spNode.getAttributes();
		if(spAttrs == null)
			return false;
		spAttr = spAttrs.getNamedItem(strAttrName);
		if(spAttr == null){
	        return false;
		}
		try{
			ret.value = spAttr.getNodeValue();
			if(ret.value != null)
				return true;
		} 
		catch(DOMException de){
		}
		return false;
	}

	public static boolean getAttributeValue(Node spNode, String lpszAttrName, BasicReturn.TypeBool ret)
	{
		BasicReturn.TypeString strRet = new BasicReturn.TypeString();
		boolean bRes = getAttributeValue(spNode, lpszAttrName, strRet);
		if (!bRes)
			return false;
		if (Safe.isEmpty(strRet.value))
			return false;
		// Words match case-insensitively, digits only exactly; any other text, such as "2" or
		// "on", returns false and leaves ret untouched.
		if (("1".equals(strRet.value)) || ("true".equalsIgnoreCase(strRet.value)) || ("yes".equalsIgnoreCase(strRet.value))) {
			ret.value = true;
			return true;
		}
		if (("0".equals(strRet.value)) || ("false".equalsIgnoreCase(strRet.value)) || ("no".equalsIgnoreCase(strRet.value))) {
			ret.value = false;
			return true;
		}
		return false;
	}

	public static boolean getAttributeValue(Node spNode, String lpszAttrName, BasicReturn.TypeInt ret)
	{
		BasicReturn.TypeString strRet = new BasicReturn.TypeString();
		boolean bRes = getAttributeValue(spNode, lpszAttrName, strRet);
		if (!bRes)
			return false;
		if (Safe.isEmpty(strRet.value))
			return false;
		try {
			// Integer.decode also accepts hex and octal forms: "0x1F" and "#1F" give 31, "010"
			// gives 8. An out-of-range value throws, so the method returns false and ret is not
			// assigned.
			ret.value = Integer.decode(strRet.value.trim()).intValue();
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	public static boolean getAttributeValue(Node spNode, String strAttrName, BasicReturn.TypeLong ret)
	{
		BasicReturn.TypeString strRet = new BasicReturn.TypeString();
		boolean bRes = getAttributeValue(spNode, strAttrName, strRet);
		if (!bRes)
			return false;
		if (Safe.isEmpty(strRet.value))
			return false;
		try {
			// Same decoding as the int getter, over the long range.
			ret.value = Long.decode(strRet.value.trim()).longValue();
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	public static boolean getAttributeValue(Node spNode, String strAttrName, BasicReturn.TypeFloat ret)
	{
		BasicReturn.TypeString strRet = new BasicReturn.TypeString();
		boolean bRes = getAttributeValue(spNode, strAttrName, strRet);
		if (!bRes)
			return false;
		if (Safe.isEmpty(strRet.value))
			return false;
		try {
			// Surrounding whitespace is trimmed before parsing, so " 1.5 " reads as 1.5.
			ret.value = Float.parseFloat(strRet.value.trim());
		} catch (NullPointerException npe) {
			return false;
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	public static boolean getAttributeValue(Node spNode, String strAttrName, BasicReturn.TypeDouble ret)
	{
		BasicReturn.TypeString strRet = new BasicReturn.TypeString();
		boolean bRes = getAttributeValue(spNode, strAttrName, strRet);
		if (!bRes)
			return false;
		if (Safe.isEmpty(strRet.value))
			return false;
		try {
			ret.value = Double.parseDouble(strRet.value.trim());
		} catch (NullPointerException npe) {
			return false;
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	public static boolean getAttributeValue(Node spNode, String strAttrName, BasicReturn.TypeUUID ret)
	{
		BasicReturn.TypeString strRet = new BasicReturn.TypeString();
		boolean bRes = getAttributeValue(spNode, strAttrName, strRet);
		if (!bRes)
			return false;
		if (Safe.isEmpty(strRet.value))
			return false;
		try {
			String strUUID;
			int len = strRet.value.length();
			// longer than a bare UUID: strip the enclosing braces
			if (len > 36)
				strUUID = strRet.value.substring(1, len - 1);
			else
				strUUID = strRet.value;
			ret.value = UUID.fromString(strUUID);
		} catch (IllegalArgumentException e) {
			// Unlike the other getters, failure here logs a stack trace and sets ret to null
			// instead of leaving the old value.
			e.printStackTrace();
			ret.value = null;
			return false;
		}
		return true;
	}

	public static boolean getAttributeValue(Node spNode, String strAttrName, BasicReturn.TypeDate ret)
	{
		BasicReturn.TypeString strRet = new BasicReturn.TypeString();
		boolean bRes = getAttributeValue(spNode, strAttrName, strRet);
		if (!bRes)
			return false;
		if (Safe.isEmpty(strRet.value))
			return false;
		try {
			// A new formatter per call means no SimpleDateFormat instance, which is not
			// thread-safe, is shared between calls. Unlike the numeric getters, the text is not
			// trimmed before parsing.
			SimpleDateFormat dateFmt = new SimpleDateFormat();
			dateFmt.applyPattern(xmlDateFmt);
			ret.value = dateFmt.parse(strRet.value);
		} catch (NullPointerException npe) {
			return false;
		} catch (IllegalArgumentException iae) {
			return false;
		} catch (ParseException pe) {
			return false;
		}
		return true;
	}

	public static void setAttribute(Element elem, String name, String value)
	{
		// Null or empty values write nothing, so a later read of this attribute returns false
		// rather than an empty string.
		if(!Safe.isEmpty(value)) 
			elem.setAttribute(name, value);
	}

	public static void setAttribute(Element elem, String name, boolean value)
	{
		// Writes "1" or "0", both of which the boolean getter accepts.
		elem.setAttribute(name, value ? "1" : "0");
	}

	public static void setAttribute(Element elem, String name, int value)
	{
		elem.setAttribute(name, Integer.toString(value));
	}

	public static void setAttribute(Element elem, String name, long value)
	{
		elem.setAttribute(name, Long.toString(value));
	}

	public static void setAttribute(Element elem, String name, float value)
	{
		elem.setAttribute(name, Float.toString(value));
	}

	public static void setAttribute(Element elem, String name, double value)
	{
		elem.setAttribute(name, Double.toString(value));
	}

	public static void setAttribute(Element elem, String name, UUID value)
	{
		elem.setAttribute(name, value.toString());
	}

	public static void setAttribute(Element elem, String name, Date value)
	{
		// A zero time value is treated as unset and no attribute is written; any other date is
		// formatted with the same pattern the getter parses.
		if (value.getTime() == 0)
			return;
		try {
			SimpleDateFormat dateFmt = new SimpleDateFormat();
			dateFmt.applyPattern(xmlDateFmt);
			elem.setAttribute(name, dateFmt.format(value));
		} catch (NullPointerException npe) {
			return;
		} catch (IllegalArgumentException iae) {
			return;
		}
	}
}
