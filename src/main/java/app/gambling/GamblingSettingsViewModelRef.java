/*
 * Same class-name string as GamblingSettingsViewModelName, kept in a separate non-final static.
 */
package app.gambling;

public final class GamblingSettingsViewModelRef {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSettingsViewModel";
}
