/*
 * Value object holding a tap's coordinates and two time values; equals and hashCode use all four
 * fields, while the getters expose only x, y and timestamp.
 */
package app.touch;

public class TapEvent {
    public final float x;
    public final float y;
    public final long timestamp;
    public final long eventTime;

    public TapEvent(float tapX, float tapY, long timestamp, long eventTime) {
        this.x = tapX;
        this.y = tapY;
        this.timestamp = timestamp;
        this.eventTime = eventTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TapEvent tapEventData = (TapEvent) o;

        // Float.compare treats NaN as equal to NaN and separates 0.0f from -0.0f, unlike ==.
        return Float.compare(tapEventData.x, x) == 0 && Float.compare(tapEventData.y, y) == 0 && timestamp == tapEventData.timestamp && eventTime == tapEventData.eventTime;
    }

    @Override
    public int hashCode() {
        // Because -0.0f != +0.0f is false, both zeros hash to 0, which stays consistent with
        // equals.
        int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        // Folds the high 32 bits into the low ones; for example, timestamp 4294967297 gives
        // 4294967296, which casts to 0.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (int) (eventTime ^ (eventTime >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "TapEventData{" +
                "x=" + x +
                ", y=" + y +
                ", timestamp=" + timestamp +
                ", eventTime=" + eventTime +
                '}';
    }
}
