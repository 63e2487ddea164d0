package app.security.marketing

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.marketingpreferences.MarketingPreferenceScreen

/**
 * The content of the marketing-preferences step of enrolment, created once.
 */
object MarketingPreferenceFragmentComposables {
    val content: @Composable () -> Unit = { MarketingPreferenceScreen() }
}
