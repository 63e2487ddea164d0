/*
 * Interface with one method that injects a MarketingPreferencesIneligibleFragment instance.
 */
package app.menu;

import uk.co.zaldarix.mobile.ui.customer.profileandsettings.MarketingPreferencesIneligibleFragment;

public interface MarketingPreferencesIneligibleFragmentInjector {
    void inject(MarketingPreferencesIneligibleFragment fragment);
}
