/*
 * Formats dates as yyyy-MM-dd text for labels; a date on the current day is wrapped in the
 * tonightFormat string resource, and any other date is returned bare.
 */
package com.garterix.garterix.logging;

import android.content.res.Resources;
import android.text.format.DateUtils;

import com.garterix.garterix.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    public static final String formatDateLabel(Resources resources, Date date) {
        // isToday compares against the device clock and time zone, so the same Date changes label
        // once midnight passes.
        if (DateUtils.isToday(date.getTime())) {
            return resources.getString(R.string.tonightFormat, formatIsoDate(date));
        } else {
            return formatIsoDate(date);
        }
    }

    public static final String formatIsoDate(Date date) {
        // A fresh SimpleDateFormat per call shares no formatter across threads; the default locale
        // decides the digits.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

}
