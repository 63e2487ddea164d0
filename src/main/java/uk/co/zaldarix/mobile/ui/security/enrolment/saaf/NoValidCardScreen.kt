/*
 * Shows the no-valid-card content inside a non-scrolling Screen wrapper.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import androidx.compose.runtime.Composable
import app.ui.compose.Screen

@Composable
fun NoValidCardScreen() {
    Screen(
        scrollable = false
    ) {
        NoValidCardScreenContent()
    }
}
