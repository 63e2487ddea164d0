/*
 * Interstitial step for the paperless prompt: decides whether its destination is shown from a
 * recent-update guard, a feature flag and the fetched prompt's ID.
 */
package interstitial2

import app.galvaza.IsRecentUpdate
import app.prompts.InterstitialPromptFetcher
import app.result.data
import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import interstitial.InterstitialSequence
import javax.inject.Inject

class PaperlessInterstitialUseCase @Inject constructor(
    private val getInterstitialPrompt: InterstitialPromptFetcher,
    private val getFeatureFlag: FeatureFlagResolver,
    private val isPaperlessSettingUpdating: IsRecentUpdate,
) : InterstitialSequence.InterstitialStep(R.id.paperlessInterstitial) {

    /**
     * Both local checks run before the fetch, so the prompt is requested only when neither blocks;
     * a null prompt or ID gives false.
     */
    override suspend fun shouldShow(): Boolean {
        if (isPaperlessSettingUpdating()) return false
        if (getFeatureFlag.isFeatureEnabled(FeatureFlag.PaperlessInterstitial).not()) return false
        val eligibleCodes = listOf("C1", "C2")
        val prompt = getInterstitialPrompt.fetchInterstitialPrompt().data
        return eligibleCodes.contains(prompt?.promptID)
    }
}
