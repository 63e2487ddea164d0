/*
 * Holds a view model's fully qualified class name as a non-final static string.
 */
package app.synetra;

public final class SavingYourSetupViewModelAlias {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.synetra.SyneTraSavingYourSetupViewModel";
}
