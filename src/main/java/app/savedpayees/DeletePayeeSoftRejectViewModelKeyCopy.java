/*
 * Holds the same view model name string as DeletePayeeSoftRejectViewModelKey.
 */
package app.savedpayees;

public final class DeletePayeeSoftRejectViewModelKeyCopy {
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.payments.savedpayees.DeletePayeeSoftRejectViewModel";
}
