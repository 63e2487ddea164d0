/*
 * Static date helpers for truncating to midnight, building locale-aware formatters and checking
 * which day a timestamp falls on. Formatters use whatever locale LocaleManager currently holds. A
 * non-empty pattern selects SimpleDateFormat; otherwise a style-based DateFormat is used.
 * isTomorrow and isYesterday share the static calendar field, setting and clearing it within each
 * call, while isToday builds its own calendars.
 */
package app.concurrency;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.logging2.EvdeDexLog;

public class DateUtils2 {
    public static Calendar calendar = Calendar.getInstance();
    public static final String LOG_TAG = DateUtils2.class.getSimpleName();

    public static long startOfDay(long in) {
        // A negative input is logged and replaced with Long.MAX_VALUE, which the next check turns
        // into the current time; inputs within 2 of Long.MAX_VALUE are also treated as now.
        if (in < 0) {
            EvdeDexLog.instance.debug(LOG_TAG, "TimeStamp is negative value = " + in);
            in = Long.MAX_VALUE;
        }
        long inMillis = (in >= Long.MAX_VALUE - 2)
                ? System.currentTimeMillis()
                : in;
        // Truncates in the default time zone: for 10:30:15.250 on some date, the hour, minute,
        // second and millisecond fields become 0, giving 00:00:00.000 of that same date.
        Calendar cal = Calendar.getInstance(LocaleManager.getInstance().getLocale());
        cal.setTimeInMillis(inMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static DateFormat getDateTimeFormat(String pattern, int dateFormatStyle, int timeFormatStyle) {
        Locale locale = LocaleManager.getInstance().getLocale();

        if (!TextUtils.isEmpty(pattern)) {
            return new SimpleDateFormat(pattern, locale);
        } else {
            return DateFormat.getDateTimeInstance(dateFormatStyle, timeFormatStyle, locale);
        }
    }

    public static String formatDuration(long durationInMilliseconds) {
        if (durationInMilliseconds < 0) {
            throw new IllegalArgumentException("Negative durationInMilliseconds "
                    + durationInMilliseconds);
        }

        // The duration is formatted as an instant in UTC, so the epoch reads 00:00 and the output
        // is elapsed minutes and seconds: 125000 gives "02:05". Hours are not shown, so 3725000 (1
        // h 2 min 5 s) also gives "02:05".
        Date date = new Date(durationInMilliseconds);
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Formats only the date part, using the same pattern-or-style choice as getDateTimeFormat.
     */
    public static String formatDate(String s, int format, long time) {
        Locale locale = LocaleManager.getInstance().getLocale();
        DateFormat dateFormat = !TextUtils.isEmpty(s) ? new SimpleDateFormat(s, locale) :
                DateFormat.getDateInstance(format, locale);
        return dateFormat.format(new Date(time));
    }

    public static String formatTime(@Nullable String pattern, int style, long timeStampInMs) {
        DateFormat format = getTimeFormat(pattern, style);
        return format.format(new Date(timeStampInMs));
    }

    public static String formatTimeInZone(@Nullable String pattern, int style, long timeStampInMs,
                                          @Nullable String timeZoneId) {
        DateFormat format = getTimeFormat(pattern, style);
        // A null or empty zone id keeps the formatter's default zone; an unrecognized id makes
        // TimeZone fall back to GMT.
        if (!TextUtils.isEmpty(timeZoneId)) {
            format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }

        return format.format(new Date(timeStampInMs));
    }

    public static DateFormat getTimeFormat(String pattern, int style) {
        Locale locale = LocaleManager.getInstance().getLocale();

        if (!TextUtils.isEmpty(pattern)) {
            return new SimpleDateFormat(pattern, locale);
        } else {
            return DateFormat.getTimeInstance(style, locale);
        }
    }

    public static boolean isWithinLastDay(long time) {
        // True when time is later than exactly 86,400,000 ms before now, so any future timestamp
        // also passes.
        return System.currentTimeMillis() - 24 * 60 * 60 * 1000 < time;
    }

    /**
     * Compares year, month and day of month in the default time zone, so the time of day is
     * ignored.
     */
    public static boolean isToday(long dateToCheck) {
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateToCheck);

        return today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Reads the target's year, month and day from the shared calendar, then moves the calendar to
     * now plus one day and lets Calendar roll the boundaries: on 31 December, tomorrow becomes 1
     * January of the next year, which is why all three fields must match.
     */
    public static boolean isTomorrow(long timestamp) {
        // Get the year, month, and day of the provided timestamp
        calendar.setTimeInMillis(timestamp);
        int yearToCheck = calendar.get(Calendar.YEAR);
        int monthToCheck = calendar.get(Calendar.MONTH);
        int dayToCheck = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.clear();
        // Get the current date
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Add 1 day to the current date to get tomorrow
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        // Get the year, month, and day of tomorrow
        int tomorrowYear = calendar.get(Calendar.YEAR);
        int tomorrowMonth = calendar.get(Calendar.MONTH);
        int tomorrowDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.clear();

        // Check if the provided timestamp is tomorrow
        return yearToCheck == tomorrowYear && monthToCheck == tomorrowMonth && dayToCheck == tomorrowDay;
    }

    /**
     * Mirror of isTomorrow with one day subtracted: on 1 March of a non-leap year, the comparison
     * date becomes 28 February.
     */
    public static boolean isYesterday(long timestamp) {
        // Get the year, month, and day of the provided timestamp
        calendar.setTimeInMillis(timestamp);
        int yearToCheck = calendar.get(Calendar.YEAR);
        int monthToCheck = calendar.get(Calendar.MONTH);
        int dayToCheck = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();

        // Get the current date
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Subtract 1 day from the current date to get yesterday
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        // Get the year, month, and day of yesterday
        int yesterdayYear = calendar.get(Calendar.YEAR);
        int yesterdayMonth = calendar.get(Calendar.MONTH);
        int yesterdayDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.clear();
        // Check if the provided timestamp is yesterday
        return yearToCheck == yesterdayYear && monthToCheck == yesterdayMonth && dayToCheck == yesterdayDay;
    }
}
