/*
 * Builds the marketing channel items shown on screen from a customer's stored preferences, in the
 * fixed order online, email, phone, post. Each channel builder reads its own indicator and the
 * legitimate-interest feature flag to pick the description, checked state and visibility. The list
 * then drops every item not marked visible. With isSettings true all four channels appear;
 * otherwise only channels whose indicator is still Unspecified appear, and the online item is also
 * hidden when the flag is on.
 */
package app.marketing2

import android.content.Context
import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import app.marketing.MarketingChannel
import app.marketing.MarketingPreferenceItem
import uk.co.zaldarix.mobile.bag.customer.enums.MarketingPreferenceIndicator
import uk.co.zaldarix.mobile.bag.customer.models.MarketingPreferencesModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Implements the two-argument function type so it can be injected where a plain
 * preferences-to-items function is expected; invoke just delegates to buildOptions.
 */
class MarketingOptionsProvider @Inject constructor(
    @ApplicationContext context: Context,
    private val featureFlags: FeatureFlagResolver
) : (MarketingPreferencesModel, Boolean) -> List<MarketingPreferenceItem> {

    /**
     * Taken from the application context once and reused by every builder for string lookups.
     */
    private val resources = context.resources

    override fun invoke(
        marketingPreferences: MarketingPreferencesModel,
        isSettings: Boolean
    ): List<MarketingPreferenceItem> = buildOptions(marketingPreferences, isSettings)

    fun buildOptions(
        marketingPreferences: MarketingPreferencesModel,
        isSettings: Boolean
    ): List<MarketingPreferenceItem> {
        // All four items are always built and then filtered, so the survivors keep the online,
        // email, phone, post order, and the list is empty when none is visible.
        return listOf(
            buildOnline(
                marketingPreferences = marketingPreferences,
                isSettings = isSettings
            ),
            buildEmail(
                marketingPreferences = marketingPreferences,
                isSettings = isSettings
            ),
            buildPhone(
                marketingPreferences = marketingPreferences,
                isSettings = isSettings
            ),
            buildPost(
                marketingPreferences = marketingPreferences,
                isSettings = isSettings
            )
        ).filter { it.isVisible }
    }

    private fun buildOnline(
        marketingPreferences: MarketingPreferencesModel,
        isSettings: Boolean
    ): MarketingPreferenceItem {
        val title = resources.getString(R.string.marketing_preference_online)
        // Under the flag the online item switches to its own description text, whereas the other
        // three channels drop their description altogether.
        val description = resources.getString(
            if (featureFlags.isFeatureEnabled(FeatureFlag.MarketingByLegitimateInterest)) {
                R.string.marketing_preference_li_online_description
            } else {
                R.string.marketing_preference_online_description
            }
        )
        // && binds tighter than ||, so this reads Yes or (Unspecified and flag on): an Unspecified
        // indicator shows checked with the flag on and unchecked with it off, while No is always
        // unchecked.
        val isChecked = marketingPreferences.allowOnlineAds == MarketingPreferenceIndicator.Yes ||
                marketingPreferences.allowOnlineAds == MarketingPreferenceIndicator.Unspecified &&
                featureFlags.isFeatureEnabled(FeatureFlag.MarketingByLegitimateInterest)
        // With the same precedence, the item is visible in settings, or when Unspecified with the
        // flag off. Outside settings with the flag on it is never shown, which matches the
        // updater: there it sets online from the cache instead.
        val isVisible = isSettings ||
                marketingPreferences.allowOnlineAds == MarketingPreferenceIndicator.Unspecified &&
                !featureFlags.isFeatureEnabled(FeatureFlag.MarketingByLegitimateInterest)
        return MarketingPreferenceItem(
            resource = R.drawable.ic_online,
            heading = title,
            description = description,
            isChecked = isChecked,
            channel = MarketingChannel.Online,
            isVisible = isVisible
        )
    }

    private fun buildEmail(
        marketingPreferences: MarketingPreferencesModel,
        isSettings: Boolean
    ): MarketingPreferenceItem {
        val title = resources.getString(R.string.marketing_preference_email)
        // With the flag on no description string is looked up at all.
        val description = if (featureFlags.isFeatureEnabled(FeatureFlag.MarketingByLegitimateInterest)) {
            ""
        } else {
            resources.getString(R.string.marketing_preference_email_description)
        }
        val isChecked = marketingPreferences.allowEmailMarketing == MarketingPreferenceIndicator.Yes
        // Outside settings the email row appears only while its indicator is Unspecified; once Yes
        // or No is stored it drops out of the list.
        val isVisible = isSettings || marketingPreferences.allowEmailMarketing == MarketingPreferenceIndicator.Unspecified
        return MarketingPreferenceItem(
            resource = R.drawable.ic_mail,
            heading = title,
            description = description,
            isChecked = isChecked,
            channel = MarketingChannel.Email,
            isVisible = isVisible
        )
    }

    /**
     * Phone and post follow the same rules as email and differ only in the indicator field,
     * strings, icon and channel.
     */
    private fun buildPhone(
        marketingPreferences: MarketingPreferencesModel,
        isSettings: Boolean
    ): MarketingPreferenceItem {
        val title = resources.getString(R.string.marketing_preference_phone)
        val description = if (featureFlags.isFeatureEnabled(FeatureFlag.MarketingByLegitimateInterest)) {
            ""
        } else {
            resources.getString(R.string.marketing_preference_phone_description)
        }
        val isChecked = marketingPreferences.allowPhoneMarketing == MarketingPreferenceIndicator.Yes
        val isVisible = isSettings || marketingPreferences.allowPhoneMarketing == MarketingPreferenceIndicator.Unspecified
        return MarketingPreferenceItem(
            resource = R.drawable.ic_phone,
            heading = title,
            description = description,
            isChecked = isChecked,
            channel = MarketingChannel.Phone,
            isVisible = isVisible
        )
    }

    private fun buildPost(
        marketingPreferences: MarketingPreferencesModel,
        isSettings: Boolean
    ): MarketingPreferenceItem {
        val title = resources.getString(R.string.marketing_preference_post)
        val description = if (featureFlags.isFeatureEnabled(FeatureFlag.MarketingByLegitimateInterest)) {
            ""
        } else {
            resources.getString(R.string.marketing_preference_post_description)
        }
        val isChecked = marketingPreferences.allowMailMarketing == MarketingPreferenceIndicator.Yes
        val isVisible = isSettings || marketingPreferences.allowMailMarketing == MarketingPreferenceIndicator.Unspecified
        return MarketingPreferenceItem(
            resource = R.drawable.ic_post,
            heading = title,
            description = description,
            isChecked = isChecked,
            channel = MarketingChannel.Post,
            isVisible = isVisible
        )
    }
}
