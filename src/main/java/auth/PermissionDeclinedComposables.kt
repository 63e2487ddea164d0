package auth

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.challenge.CameraPermissionRequestDeniedScreen

/**
 * The content of the two-step selfie challenge's screen for a declined camera permission.
 */
class PermissionDeclinedComposables {
    val lambda: @Composable () -> Unit = { CameraPermissionRequestDeniedScreen() }

    companion object {
        val instance = PermissionDeclinedComposables()
    }
}
