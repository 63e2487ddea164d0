/*
 * Expiry time for a cache entry; a null date never expires.
 */
package http.cache;

import java.util.Date;

public class Expiry {
    public final Date date;

    public Expiry(Date date) {
        this.date = date;
    }

    public static Expiry of(Date date) {
        return new Expiry(date);
    }

    public static Expiry never() {
        return new Expiry(null);
    }

    public final Date getDate() {
        return date;
    }

    public boolean isExpired() {
        // An entry counts as expired from its exact expiry millisecond onward, judged by the wall
        // clock.
        return date != null && System.currentTimeMillis() >= date.getTime();
    }
}
