/*
 * Lets a component, once cast to this type, inject a MarketingPreferenceFragment's members.
 */
package app.security.marketing;

import uk.co.zaldarix.mobile.ui.security.enrolment.marketingpreferences.MarketingPreferenceFragment;

public interface MarketingPreferenceFragmentInjector {
    void injectFragment(MarketingPreferenceFragment fragment);
}
