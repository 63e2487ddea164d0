package uk.co.zaldarix.mobile.ui.communication.interstitials.paperless

import androidx.lifecycle.ViewModel

import app.di.NavigationDirections

import app.navigation2.Navigator2
import javax.inject.Inject

/**
 * Holds no state; its only job is to navigate to the paperless graph as soon as an instance is
 * constructed.
 */
class PaperlessInterstitialViewModel @Inject constructor(navigator: Navigator2): ViewModel() {
    /**
     * Navigation runs in init, so it fires once per instance, not on recompositions that reuse the
     * same ViewModel.
     */
    init {
        val destination = NavigationDirections.actionInterstitialToPaperlessGraph(true)
        navigator.navigateToNativeDirections(destination, true)
    }
}
