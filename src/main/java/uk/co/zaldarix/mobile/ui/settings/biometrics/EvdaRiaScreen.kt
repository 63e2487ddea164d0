package uk.co.zaldarix.mobile.ui.settings.biometrics

import androidx.compose.runtime.Composable
import app.ui.compose.Screen
import app.ui.compose.ScreenStyle

/**
 * Only delegates to the private content, which shows no left icon and no underline.
 */
@Composable
fun EvdaRiaScreen() {
    EvdaRiaScreenContent()
}

@Composable
private fun EvdaRiaScreenContent() {
    Screen(
        showLeftIcon = false,
        style = ScreenStyle.Default,
        showUnderline = false
    ) {

    }
}
