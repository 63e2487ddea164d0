/*
 * Handles both exit actions of the What's new screen in the same way: it calls clearPreference,
 * then asks the InterstitialSequence for its next step.
 */
package uk.co.zaldarix.mobile.ui.communication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.PreferenceResetter
import interstitial.InterstitialSequence
import kotlinx.coroutines.launch
import javax.inject.Inject

class WhatsNewViewModel @Inject constructor(
    private val setWhatsNewVersionSeen: PreferenceResetter,
    private val interstitialCoordinator: InterstitialSequence,
) : ViewModel() {
    suspend fun markVersionSeen() {
        setWhatsNewVersionSeen.clearPreference()
    }

    /**
     * Dismiss and confirm have identical effects. They exist separately only to match the screen's
     * two callbacks.
     */
    fun dismiss() = markSeenAndShowInterstitial()

    fun confirm() = markSeenAndShowInterstitial()

    private suspend fun showInterstitial() {
        interstitialCoordinator.showNext()
    }

    private fun markSeenAndShowInterstitial() {
        // Runs in viewModelScope, so clearPreference finishes before showNext starts, and the work
        // is cancelled if the ViewModel is cleared. Each call starts a new coroutine.
        viewModelScope.launch {
            markVersionSeen()
            showInterstitial()
        }
    }
}
