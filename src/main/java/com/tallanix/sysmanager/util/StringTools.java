/*
 * Turns a delimited string, comma by default, into integers, keeping only the parts made entirely
 * of digits.
 */
package com.tallanix.sysmanager.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class StringTools {
	
	public static List<Integer> listInt(String strList) {
		return listInt(strList, ",");
	}
	
	public static  List<Integer> listInt(String strList, String regex) {
		List<Integer> list = new ArrayList<Integer>();
		if (StringUtils.isEmpty(strList)) {
			return list;
		}
		//解析出数字
		String[] sl = strList.trim().split(regex);
		// The delimiter is a regex and only the whole string is trimmed, so "1, 2" yields [1].
		for (String n : sl) {
			// isNumeric treats "" as numeric, so empty parts are skipped explicitly
			if (StringUtils.isNotEmpty(n) && StringUtils.isNumeric(n)) {
				// Digit runs beyond int range, such as "9999999999", make parseInt throw
				// NumberFormatException.
				list.add(Integer.parseInt(n));
			}
		}
		return list;
	}
}
