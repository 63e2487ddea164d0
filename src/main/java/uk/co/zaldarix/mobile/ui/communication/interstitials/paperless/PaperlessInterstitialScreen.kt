package uk.co.zaldarix.mobile.ui.communication.interstitials.paperless

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * This renders no UI. The screen exists only to create its view model.
 */
@Composable
fun PaperlessInterstitialScreen() {
    // Creating the view model triggers the navigation to the paperless flow
    viewModel<PaperlessInterstitialViewModel>()
}
