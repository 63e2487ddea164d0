/*
 * Holds the same view model name string as DeletePayeeErrorViewModelKey.
 */
package app.savedpayees;

public final class DeletePayeeErrorViewModelKeyCopy {
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.payments.savedpayees.DeletePayeeErrorViewModel";
}
