/*
 * Interstitial sequence step for the targeted interstitial screen, shown only when its feature
 * flag is on and loading the prompts succeeded.
 */
package app.interstitial2

import app.result.succeeded
import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import interstitial.InterstitialSequence
import tip.InterstitialPromptRepository
import javax.inject.Inject

class TargetedInterstitialCondition @Inject constructor(
    private val getTargetedInterstitial: InterstitialPromptRepository,
    private val getFeatureFlag: FeatureFlagResolver

) : InterstitialSequence.InterstitialStep(R.id.targetedInterstitial) {

    override suspend fun shouldShow(): Boolean {
        // The prompts are fetched before the flag is checked, so this fetch runs even when the
        // feature is off.
        val result = getTargetedInterstitial.getPrompts()

        val isFeatureAvailable = getFeatureFlag.isFeatureEnabled(FeatureFlag.TargetedInterstitial)

        return isFeatureAvailable && result.succeeded
    }
}
