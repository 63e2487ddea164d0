package app.payments.selectpayee;

/**
 * Holds a fully qualified view model class name as a mutable public static string.
 */
public final class PaymentSelectPayeeViewModelClass {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee.PaymentSelectPayeeViewModel";
}
