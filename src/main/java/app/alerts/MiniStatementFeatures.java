package app.alerts;

/**
 * A feature switch whose isEnabled method always returns true.
 */
public final class MiniStatementFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
