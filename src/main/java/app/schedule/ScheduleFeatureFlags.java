/*
 * Feature check whose isEnabled method returns true on every call.
 */
package app.schedule;

public final class ScheduleFeatureFlags {
    public static final boolean isEnabled() {
        return true;
    }
}
