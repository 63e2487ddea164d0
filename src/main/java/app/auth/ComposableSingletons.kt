package app.auth

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.challenge.PhotoHelpModalScreen

/**
 * The composable contents that the challenge fragments show, created once and shared.
 */
object ComposableSingletons {
    /** The photo help modal of the selfie challenge. */
    val photoHelpContent: @Composable () -> Unit = { PhotoHelpModalScreen() }
}
