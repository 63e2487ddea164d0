/*
 * Supplies the marketing preferences ineligible screen as the composable content it overrides from
 * its base class.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import androidx.compose.runtime.Composable

class MarketingPreferencesIneligibleFragment : MarketingPreferencesIneligibleHiltBase() {
    override val content: @Composable () -> Unit = {
        MarketingPreferencesIneligibleScreen()
    }
}
