/*
 * A fragment whose whole UI is the camera-permission-denied composable content taken from
 * ComposableFactory.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.compose.runtime.Composable
import app.auth.ComposableFactory
import app.fingerprint.ComposeFragment

class CameraPermissionRequestDeniedFragment : ComposeFragment() {
    override val content: @Composable () -> Unit = ComposableFactory.cameraPermissionDeniedContent()
}
