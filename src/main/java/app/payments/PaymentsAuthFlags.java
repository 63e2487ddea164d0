/*
 * isEnabled returns true unconditionally, so callers branching on it always take the enabled path.
 */
package app.payments;

public final class PaymentsAuthFlags {

    public static boolean isEnabled() {
        return true;
    }
}
