/*
 * isEnabled returns true unconditionally, so the payments flag is always on.
 */
package payments.payeedetails;

public final class PaymentsFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
