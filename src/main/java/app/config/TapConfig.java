package app.config;

/**
 * The limits that tell a tap from a drag or a long press: the distance a finger may move, the
 * times in milliseconds, and the fewest pointers a gesture takes.
 */
public class TapConfig {
    private final float touchSlop;
    private final long longPressTimeout;
    private final long tapTimeout;
    private final int minPointerCount;

    public TapConfig(float touchSlop, long longPressTimeout, long tapTimeout, int minPointerCount) {
        this.touchSlop = touchSlop;
        this.longPressTimeout = longPressTimeout;
        this.tapTimeout = tapTimeout;
        this.minPointerCount = minPointerCount;
    }

    public float getTouchSlop() {
        return touchSlop;
    }

    public long getLongPressTimeout() {
        return longPressTimeout;
    }

    public long getTapTimeout() {
        return tapTimeout;
    }

    public int getMinPointerCount() {
        return minPointerCount;
    }
}
