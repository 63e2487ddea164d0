/*
 * Holds the same view model name string as SavedPayeeDetailsViewModelKey.
 */
package app.savedpayees;

public final class SavedPayeeDetailsViewModelKeyCopy {
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.payments.savedpayees.SavedPayeeDetailsViewModel";
}
