/*
 * Holds a fully qualified view model class name in a non-final static field.
 */
package payments.scamwarning;

public final class PaymentChannelViewModelAlias {
    public static String viewModelName =
        "uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentChannelViewModel";
}
