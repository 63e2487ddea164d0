/*
 * Shows the model-backed WelcomeScreen as this fragment's Compose content.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import androidx.compose.runtime.Composable

class WelcomeScreenFragment : HiltWelcomeScreenFragment() {
    override val content: @Composable () -> Unit = { WelcomeScreen() }
}
