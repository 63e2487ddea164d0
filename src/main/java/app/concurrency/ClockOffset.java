/*
 * Keeps a static correction that is added to timestamps; now() applies it to the system clock, and
 * an unset offset counts as zero.
 */
package app.concurrency;

public class ClockOffset {
    public static Long offset;

    public static void setOffset(long offset) {
        ClockOffset.offset = offset;
    }

    public static long applyOffset(long value) {
        return value + (ClockOffset.offset == null ? 0 : offset);
    }

    public static long now() {
        return applyOffset(System.currentTimeMillis());
    }

}
