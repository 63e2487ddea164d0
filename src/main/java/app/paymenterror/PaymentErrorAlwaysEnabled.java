/*
 * Declares a feature switch that is hard-wired on: isEnabled always returns true.
 */
package app.paymenterror;

public final class PaymentErrorAlwaysEnabled {
    public static boolean isEnabled() {
        return true;
    }
}
