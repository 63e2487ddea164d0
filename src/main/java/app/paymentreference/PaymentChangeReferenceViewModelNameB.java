/*
 * Holds the fully qualified PaymentChangeReferenceViewModel class name in a static string.
 */
package app.paymentreference;

public final class PaymentChangeReferenceViewModelNameB {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.paymentChangeReference.PaymentChangeReferenceViewModel";
}
