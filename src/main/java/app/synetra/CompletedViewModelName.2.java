package app.synetra;

/**
 * This holds plain text, so renaming the view model class leaves it unchanged.
 */
public final class CompletedViewModelName {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.synetra.SyneTraCompletedViewModel";
}
