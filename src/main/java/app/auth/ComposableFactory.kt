package app.auth

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.challenge.CameraPermissionRequestDeniedScreen

/**
 * Builds the composable contents of the challenge fragments that are hosted without a view binding.
 */
object ComposableFactory {
    /** The screen shown when the camera permission for the selfie challenge was denied. */
    fun cameraPermissionDeniedContent(): @Composable () -> Unit = { CameraPermissionRequestDeniedScreen() }
}
