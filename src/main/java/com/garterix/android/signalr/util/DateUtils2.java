/*
 * Parses a yyyy-MM-dd date, in the default locale and time zone, to epoch milliseconds at local
 * midnight, returning -1 if parsing fails.
 */
package com.garterix.android.signalr.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils2 {
	public static final long parseDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		long dateInMillis = -1;
		try {
			dateInMillis = sdf.parse(date).getTime();
		}
		catch (ParseException e) {
			DebugLog.logError("Utils", "parseDate", e);
		}
		return dateInMillis;
	}
}
