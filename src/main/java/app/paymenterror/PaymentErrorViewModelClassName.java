/*
 * Holds the same ViewModel class name as PaymentErrorViewModelClassKeys.
 */
package app.paymenterror;

public final class PaymentErrorViewModelClassName {
	public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorViewModel";
}
