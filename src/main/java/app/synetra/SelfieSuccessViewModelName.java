package app.synetra;

public final class SelfieSuccessViewModelName {
    /**
     * Holds the view model class name as plain text, so class renames won't update it.
     */
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraSelfieSuccessViewModel";
}
