/*
 * Holds the same view model name string as SavedPayeesViewModelKey.
 */
package app.savedpayees;

public final class SavedPayeesViewModelKeyCopy {
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.payments.savedpayees.SavedPayeesViewModel";
}
