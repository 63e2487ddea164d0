/*
 * Folds the user's on-screen channel choices back into a copy of the cached preferences model, one
 * channel field at a time, turning each checked state into Yes or No. Channels missing from the
 * list keep their cached value. Outside settings with the legitimate-interest flag on, the online
 * field is afterwards taken from the cache, so any online choice in the list is ignored there.
 */
package app.marketing2

import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import app.marketing.MarketingChannel
import app.marketing.MarketingPreferenceItem
import uk.co.zaldarix.mobile.bag.customer.enums.MarketingPreferenceIndicator
import uk.co.zaldarix.mobile.bag.customer.models.MarketingPreferencesModel
import javax.inject.Inject

class MarketingPreferenceUpdater @Inject constructor(
    private val featureFlags: FeatureFlagResolver
) : (List<MarketingPreferenceItem>, MarketingPreferencesModel, Boolean) -> MarketingPreferencesModel {

    override fun invoke(
        userSelectedPreferences: List<MarketingPreferenceItem>,
        cachedPreferences: MarketingPreferencesModel,
        isSettings: Boolean
    ): MarketingPreferencesModel = applySelections(userSelectedPreferences, cachedPreferences, isSettings)

    fun applySelections(
        userSelectedPreferences: List<MarketingPreferenceItem>,
        cachedPreferences: MarketingPreferencesModel,
        isSettings: Boolean
    ): MarketingPreferencesModel {
        var preferences = cachedPreferences
        for (preference in userSelectedPreferences) {
            // Each step copies from the running result, so if a channel appears twice the last
            // item's checked state wins.
            preferences = when (preference.channel) {
                MarketingChannel.Email -> preferences.copy(
                    allowEmailMarketing = preference.isChecked.toIndicator()
                )

                MarketingChannel.Online -> preferences.copy(
                    allowOnlineAds = preference.isChecked.toIndicator()
                )

                MarketingChannel.Phone -> preferences.copy(
                    allowPhoneMarketing = preference.isChecked.toIndicator()
                )

                MarketingChannel.Post -> preferences.copy(
                    allowMailMarketing = preference.isChecked.toIndicator()
                )
            }
        }
        // Under legitimate interest, online ads keep the cached choice and default to Yes when unspecified
        if (featureFlags.isFeatureEnabled(FeatureFlag.MarketingByLegitimateInterest) && !isSettings) {
            // This reads cachedPreferences, not the running result: a cached No stays No even if
            // the list said checked, and a cached Unspecified becomes Yes.
            preferences = preferences.copy(
                allowOnlineAds = cachedPreferences.allowOnlineAds.takeIf {
                    it != MarketingPreferenceIndicator.Unspecified
                } ?: MarketingPreferenceIndicator.Yes
            )
        }
        return preferences
    }

    /**
     * Only Yes or No can come from an item, so Unspecified survives only for channels absent from
     * the list or for the online case above.
     */
    fun Boolean.toIndicator(): MarketingPreferenceIndicator {
        return if (this) MarketingPreferenceIndicator.Yes else MarketingPreferenceIndicator.No
    }
}
