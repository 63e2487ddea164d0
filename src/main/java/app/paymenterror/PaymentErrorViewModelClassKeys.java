/*
 * Holds the fully qualified ViewModel class name in a mutable static string.
 */
package app.paymenterror;

public final class PaymentErrorViewModelClassKeys {
	public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorViewModel";
}
