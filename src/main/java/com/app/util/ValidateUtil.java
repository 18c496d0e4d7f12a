/*
 * Null-and-empty checks for collections and strings, a null-to-empty string helper and a number
 * formatter.
 */
package com.app.util;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Collection;

/**
 * Validate util
 */
public class ValidateUtil {

	public static boolean isValidate(Collection<?> collection) {
		return (collection != null && !collection.isEmpty());
	}
	
	public static boolean isValidate(final String content) {
		return !TextUtils.isEmpty(content);
	}
	
	public static String getStringAnyway(final String value) {
		if(value == null)
			return "";
		return value;
	}
	
	/**
	 * Uses the default locale, so grouping and decimal separators vary; e.g. 1234.567 with 2
	 * digits gives "1,234.57" in an English locale.
	 */
	public static String formatNumber(double target, int maximumFraction) {
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(maximumFraction);
		return format.format(target);
	}

}
