/*
 * Holds the same class name string as PaymentScamWarningViewModelAlias, also non-final.
 */
package payments.scamwarning;

public final class PaymentScamWarningViewModelName {
    public static String viewModelName =
        "uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentScamWarningViewModel";
}
