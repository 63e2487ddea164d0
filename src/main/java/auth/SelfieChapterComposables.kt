package auth

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.challenge.SelfieChapterScreen

/**
 * The content of the selfie challenge's chapter screen.
 */
class SelfieChapterComposables {
    val lambda: @Composable () -> Unit = { SelfieChapterScreen() }

    companion object {
        val instance = SelfieChapterComposables()
    }
}
