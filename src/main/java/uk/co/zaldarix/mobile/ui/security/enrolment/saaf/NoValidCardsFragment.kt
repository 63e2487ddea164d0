package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import androidx.compose.runtime.Composable

/**
 * Supplies NoValidCardScreen as the Compose content for the fragment base.
 */
class NoValidCardsFragment : NoValidCardsFragmentBase() {
    override val content: @Composable () -> Unit = {
        NoValidCardScreen()
    }
}
