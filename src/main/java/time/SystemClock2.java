/*
 * Clock backed by the system wall clock, in milliseconds since the epoch.
 */
package time;

/**
 * Returns System time.
 */
public class SystemClock2 implements Clock2 {
    @Override
    public long currentMillis() {
        return System.currentTimeMillis();
    }
}
