/*
 * Exposes the marketing-preference view model's fully qualified class name as a static string.
 */
package app.security.marketing;

public final class MarketingPreferenceViewModelTag {
    public static String viewModelClassName =
            "uk.co.zaldarix.mobile.ui.security.enrolment.marketingpreferences.MarketingPreferenceViewModel";
}
