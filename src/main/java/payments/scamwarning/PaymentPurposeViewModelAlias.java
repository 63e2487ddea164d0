/*
 * Holds a fully qualified view model class name in a non-final static field.
 */
package payments.scamwarning;

public final class PaymentPurposeViewModelAlias {
    public static String viewModelName =
        "uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentPurposeViewModel";
}
