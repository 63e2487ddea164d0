package app.payments.mapper;

/**
 * A feature switch whose isEnabled method always returns true.
 */
public final class ScheduledPaymentsFeaturesTwelve {
    public static boolean isEnabled() {
        return true;
    }
}
