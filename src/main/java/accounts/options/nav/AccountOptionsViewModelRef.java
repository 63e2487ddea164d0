/*
 * Holds the same view-model class name as AccountOptionsViewModelName, in its own mutable static
 * field.
 */
package accounts.options.nav;

public final class AccountOptionsViewModelRef {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.accounts.accountOptions.AccountOptionsViewModel";
}
