package app.payments.selectpayee;

/**
 * Feature switch whose isEnabled method returns true unconditionally.
 */
public final class PaymentSelectPayeeFlags {
    public static boolean isEnabled() {
        return true;
    }
}
