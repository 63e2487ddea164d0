/*
 * Holds a fully qualified view model class name as a string constant.
 */
package app.savedpayees;

public final class DeletePayeeSuccessViewModelKey {
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.payments.savedpayees.DeletePayeeSuccessViewModel";
}
