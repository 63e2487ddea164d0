package app.events2;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic for the profile's time buckets.
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    /** The same wall-clock time the given number of days earlier. */
    @NonNull
    public static Date subtractDays(@NonNull Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTime();
    }
}
