package app.payments.selectpayee;

/**
 * Holds the same view model class name in a mutable public static field.
 */
public final class PaymentSelectPayeeViewModelClassRef {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee.PaymentSelectPayeeViewModel";
}
