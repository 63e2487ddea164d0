package app.payments.mapper;

/**
 * A feature switch whose isEnabled method always returns true.
 */
public final class ScheduledPaymentsFeaturesFour {
    public static boolean isEnabled() {
        return true;
    }
}
