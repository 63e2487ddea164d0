package app.payments.submission;

public final class PaymentSubmissionFeatureGate {
    public static boolean isEnabled() {
        // No condition is checked, so callers of this gate always see it enabled.
        return true;
    }
}
