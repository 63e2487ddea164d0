/*
 * Plugs the shared marketing preference composable content into its base fragment by overriding
 * content.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.marketingpreferences

import app.security.marketing.MarketingPreferenceFragmentComposables

class MarketingPreferenceFragment : HiltMarketingPreferenceFragment() {

    override val content = MarketingPreferenceFragmentComposables.content
}
