package time;

/**
 * A source of the current time in milliseconds: SystemClock2 reads the system clock, TestClock
 * gives a time that does not move.
 */
public interface Clock2 {
    long currentMillis();
}
