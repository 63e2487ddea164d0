package time;

/**
 * A clock that stands still: it keeps reading the time at which it was made.
 */
public class TestClock implements Clock2 {
    private final long timeMillis = System.currentTimeMillis();

    @Override
    public long currentMillis() {
        return timeMillis;
    }
}
