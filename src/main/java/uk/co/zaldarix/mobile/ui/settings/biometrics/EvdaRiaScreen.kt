package uk.co.zaldarix.mobile.ui.settings.biometrics

import androidx.compose.runtime.Composable
import app.ui.compose.Screen

/**
 * Only delegates to the private content, which shows no back button.
 */
@Composable
fun EvdaRiaScreen() {
    EvdaRiaScreenContent()
}

@Composable
private fun EvdaRiaScreenContent() {
    Screen(
        showBackButton = false
    ) {

    }
}
