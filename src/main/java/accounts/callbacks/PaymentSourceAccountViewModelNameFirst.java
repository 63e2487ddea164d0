/*
 * Keeps one fully qualified view model class name in a non-final static field.
 */
package accounts.callbacks;

public final class PaymentSourceAccountViewModelNameFirst {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceAccountViewModel";
}
