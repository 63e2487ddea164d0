/*
 * Feature switch whose isEnabled check returns true on every call.
 */
package briridor;

public final class PaymentAcceptRiskFlag {

    public static boolean isEnabled() {
        return true;
    }

}
