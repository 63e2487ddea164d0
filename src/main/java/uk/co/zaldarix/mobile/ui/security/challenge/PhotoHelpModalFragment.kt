/*
 * Shows photo help by supplying the shared photoHelpContent composable as the content of
 * PhotoHelpModalFragmentBase.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.compose.runtime.Composable
import app.auth.ComposableSingletons

class PhotoHelpModalFragment : PhotoHelpModalFragmentBase() {
    override val content: @Composable (() -> Unit) = ComposableSingletons.photoHelpContent
}
