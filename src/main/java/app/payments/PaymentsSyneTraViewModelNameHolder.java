/*
 * Holds a prompt view model class name in a public static field that is not final, so any code can
 * reassign it.
 */
package app.payments;

public final class PaymentsSyneTraViewModelNameHolder {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.PaymentsSyneTraPromptViewModel";
}
