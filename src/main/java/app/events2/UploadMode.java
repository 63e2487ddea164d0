package app.events2;

/**
 * When queued events go out: as soon as they are queued (REAL_TIME), or in a window that opens at
 * each flush, which Tracker.flushEvents triggers every send interval (PERIODIC).
 */
public enum UploadMode {
    REAL_TIME,
    PERIODIC;

    public boolean isRealTime() {
        return this == REAL_TIME;
    }

    public boolean isPeriodic() {
        return this == PERIODIC;
    }
}
