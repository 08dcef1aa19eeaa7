package com.brivivel.android.app.utils;

import android.content.Context;
import android.text.format.DateFormat;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The time of day in the device's 12- or 24-hour style, e.g. "14:05" or "2:05 PM".
     */
    public static String formatLocalTime(Context context, LocalDateTime time) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return time.format(DateTimeFormatter.ofPattern(pattern, locale(context)));
    }

    /**
     * Month and day, e.g. "May 3".
     */
    public static DateTimeFormatter monthDayFormatter(Context context) {
        return DateTimeFormatter.ofPattern("MMM d", locale(context));
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
