/*
 * Holds the same class name string as PaymentPurposeViewModelAlias, also non-final.
 */
package payments.scamwarning;

public final class PaymentPurposeViewModelName {
    public static String viewModelName =
        "uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentPurposeViewModel";
}
