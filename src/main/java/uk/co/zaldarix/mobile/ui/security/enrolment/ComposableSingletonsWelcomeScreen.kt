package uk.co.zaldarix.mobile.ui.security.enrolment

import androidx.compose.runtime.Composable

// Sample content with no-op callbacks
internal val welcomeScreenPreviewContent: @Composable () -> Unit = {
    WelcomeScreen({}, {}, {}, {})
}
