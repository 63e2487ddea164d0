package interstitial

import androidx.annotation.IdRes
import app.interstitial2.TargetedInterstitialCondition
import app.navigation2.Navigator2
import interstitial2.PaperlessInterstitialUseCase
import whatsnew.WhatsNewScreen
import javax.inject.Inject

/**
 * Processes the list of interstitials [InterstitialStep] to show next and when to stop.
 * Starting at [currentIndex], it displays the first interstitial whose show-condition evaluates to true,
 * tracks the progress with [currentIndex], and ends the interstitial flow once no further interstitials are required.
 */
class InterstitialSequence @Inject constructor(
    private val navigator: Navigator2,
    paperlessInterstitial: PaperlessInterstitialUseCase,
    targetedInterstitial: TargetedInterstitialCondition,
    whatsNewInterstitial: WhatsNewScreen,
) {
    /**
     * List order sets display priority: a later step is only considered once every earlier one
     * from the current index has been shown or skipped.
     */
    private val interstitials = listOf(paperlessInterstitial, targetedInterstitial, whatsNewInterstitial)
    private var currentIndex = 0

    /**
     * Resets the interstitial sequence back to the first interstitial.
     */
    fun resetIndex() {
        currentIndex = 0
    }

    /**
     * Shows the next interstitial in the sequence if it should be displayed.
     *
     * What will be displayed is based on its [InterstitialSequence.InterstitialStep.shouldShow] result.
     *
     * Once no remaining interstitial has to be shown, this calls
     * [Navigator2.navigateToBlankFragment].
     */
    suspend fun showNext() {
        // firstOrNull stops at the first match, so steps after it are not asked shouldShow until a
        // later call. Example: index 0, step 0 false, step 1 true shows step 1 and sets the index
        // to 2.
        val next = interstitials
            .withIndex()
            .drop(currentIndex)
            .firstOrNull { (_, interstitial) -> interstitial.shouldShow() }

        if (next != null) {
            navigator.navigate(next.value.targetId, popCurrent = true)
            // Moving past the shown step keeps it from being offered again until resetIndex is
            // called.
            currentIndex = next.index + 1
        } else {
            // The index is left unchanged, so further calls keep ending on the blank fragment
            // until resetIndex.
            navigator.navigateToBlankFragment()
        }
    }

    /**
     * Represents an individual interstitial within [InterstitialSequence.interstitials].
     *
     * It bundles a navigation [targetId] with a suspending [shouldShow] flag used to
     * determine whether the interstitial should be displayed.
     *
     * Concrete [InterstitialSequence.InterstitialStep]s such as [PaperlessInterstitialUseCase], [TargetedInterstitialCondition]
     * and [WhatsNewScreen] implement this logic.
     *
     * @param targetId Navigation id for the interstitial.
     */
    abstract class InterstitialStep(@IdRes val targetId: Int) {
        abstract suspend fun shouldShow(): Boolean
    }
}
