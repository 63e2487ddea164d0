/*
 * Static factories that create a new system or test clock on each call.
 */
package time;

public abstract class Clocks {
    public static Clock2 systemClock() {
        return new SystemClock2();
    }

    public static Clock2 testClock() {
        return new TestClock();
    }
}
