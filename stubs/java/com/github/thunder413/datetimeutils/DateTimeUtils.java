// Stand-in for DateTimeUtils: formats dates and counts whole units between two dates.
package com.github.thunder413.datetimeutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateTimeUtils {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    // date less dateString ("yyyy-MM-dd HH:mm:ss"), in whole units.
    public static int getDateDiff(Date date, String dateString, DateTimeUnits units) {
        try {
            Date other = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).parse(dateString);
            return (int) units.timeUnit.convert(date.getTime() - other.getTime(), TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
