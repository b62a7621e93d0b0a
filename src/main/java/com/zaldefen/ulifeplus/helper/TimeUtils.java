package com.zaldefen.ulifeplus.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates to text and back, each in the pattern the caller gives.
 */
public class TimeUtils {

    public static String formatDate(Date date, SimpleDateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /**
     * Null when the text does not fit the pattern.
     */
    public static Date parseDate(String text, SimpleDateFormat format) {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The text read in the pattern, in epoch milliseconds; 0 when it does not fit.
     */
    public static long parseTimeToMillis(String pattern, String text) {
        Date date = parseDate(text, new SimpleDateFormat(pattern));
        return date == null ? 0 : date.getTime();
    }
}
