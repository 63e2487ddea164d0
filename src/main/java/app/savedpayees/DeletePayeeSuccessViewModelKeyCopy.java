/*
 * Holds the same view model name string as DeletePayeeSuccessViewModelKey.
 */
package app.savedpayees;

public final class DeletePayeeSuccessViewModelKeyCopy {
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.payments.savedpayees.DeletePayeeSuccessViewModel";
}
