/*
 * Fragment that shows the settings marketing preference composable as its content.
 */
package uk.co.zaldarix.mobile.ui.settings.marketingpreferences

import androidx.compose.runtime.Composable

class SettingMarketingPreferenceFragment : HiltSettingsFragmentBase() {

    override val content: @Composable () -> Unit = { SettingMarketingPreferenceScreen() }
}
