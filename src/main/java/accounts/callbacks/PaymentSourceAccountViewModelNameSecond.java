/*
 * Holds the same class name as the First variant, in a non-final static field.
 */
package accounts.callbacks;

public final class PaymentSourceAccountViewModelNameSecond {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceAccountViewModel";
}
