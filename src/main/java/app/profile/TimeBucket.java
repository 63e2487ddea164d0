/*
 * Sorts a date into one of seven age ranges measured back from the current time. Each constant
 * carries a short label string for output.
 */
package app.profile;

import androidx.annotation.NonNull;

import java.util.Date;

import app.events2.DateUtils2;

/** buckets a date by how long ago it was. */
public enum TimeBucket {
    TODAY("today"), THIS_WEEK("week")
    , THIS_MONTH("month"), THIS_QUARTER("quarter")
    , THIS_HALF_YEAR("halfyear"), THIS_YEAR("year")
    , MORE_THAN_A_YEAR("yearplus");

    public final String label;

    TimeBucket(String label) {
        this.label = label;
    }

    @NonNull
    public static TimeBucket of(@NonNull Date time) {
        // Cut-offs of 1, 7, 31, 91, 182 and 365 days before now are tested in order, and the first
        // one the time is strictly after wins. A time 10 days ago fails the 7-day test and passes
        // the 31-day test, giving THIS_MONTH. Future times are TODAY.
        Date now = new Date();

        if (time.after(DateUtils2.subtractDays(now, 1))) {
            return TODAY;
        } else if (time.after(DateUtils2.subtractDays(now, 7))) {
            return THIS_WEEK;
        } else if (time.after(DateUtils2.subtractDays(now, 31))) {
            return THIS_MONTH;
        } else if (time.after(DateUtils2.subtractDays(now, 91))) {
            return THIS_QUARTER;
        } else if (time.after(DateUtils2.subtractDays(now, 182))) {
            return THIS_HALF_YEAR;
        } else if (time.after(DateUtils2.subtractDays(now, 365))) {
            return THIS_YEAR;
        }
        return MORE_THAN_A_YEAR;
    }

    public String getLabel() {
        return label;
    }
}
