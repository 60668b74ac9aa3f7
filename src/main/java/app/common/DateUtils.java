package app.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server and the profile keep them ("yyyy-MM-dd"), ages, and expiry spans.
 */
public class DateUtils {
    private static final String pattern = "yyyy-MM-dd";

    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * null for an empty or unreadable text.
     */
    public static Date parseDate(String text) {
        try {
            return text == null ? null : new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int calculateAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)))
            age--;
        return age;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Seven days in seconds, the lifetime of the week-long preferences.
     */
    public static int getTimeStampDaySecond7() {
        return 7 * 24 * 3600;
    }
}
