package com.lanravo.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Android's DateUtils (the MILLIS constants, getRelativeTimeSpanString) plus the server's
 * ISO-8601 UTC timestamps and the device's date formats.
 */
public class DateUtils extends android.text.format.DateUtils {
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ"};

    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Parses a server timestamp such as "2016-05-01T12:00:00Z", "2016-05-01T12:00:00.250Z" or
     * "2016-05-01T14:00:00+02:00". Returns null for null or text in no such form.
     */
    public static Date getServerDate(String serverDate) {
        if (serverDate == null) {
            return null;
        }
        String text = serverDate.trim();
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1) + "+0000";
        } else if (text.matches(".*[+-]\\d\\d:\\d\\d")) {
            text = text.substring(0, text.length() - 3) + text.substring(text.length() - 2);
        }
        for (String pattern : SERVER_FORMATS) {
            try {
                return utcFormat(pattern).parse(text);
            } catch (ParseException ignored) {
            }
        }
        Timber.w("Unparseable server date: %s", serverDate);
        return null;
    }

    public static Date getUtcDatetimeAsDate() {
        return new Date();
    }

    /**
     * Now, as the server writes it, e.g. "2016-05-01T12:00:00.250Z".
     */
    public static String getPreciseUtcDatetimeAsString() {
        return utcFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date());
    }

    public static Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static String toCurrentSystemDateFormat(Context context, Date date) {
        return DateFormat.getDateFormat(context).format(date);
    }

    /**
     * The device's date and time formats joined by the separator, for a server timestamp.
     */
    public static String toCurrentSystemDateAndTimeFormat(Context context, String serverDate, String separator) {
        Date date = getServerDate(serverDate);
        if (date == null) {
            return "";
        }
        return DateFormat.getDateFormat(context).format(date) + separator + DateFormat.getTimeFormat(context).format(date);
    }
}
