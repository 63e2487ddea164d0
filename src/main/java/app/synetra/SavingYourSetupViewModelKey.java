/*
 * Holds the same class name string as SavingYourSetupViewModelAlias, also non-final and static.
 */
package app.synetra;

public final class SavingYourSetupViewModelKey {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.synetra.SyneTraSavingYourSetupViewModel";
}
