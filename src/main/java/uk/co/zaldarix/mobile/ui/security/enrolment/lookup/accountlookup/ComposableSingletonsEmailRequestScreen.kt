/*
 * Renders the email request content with a default UiState, three no-op callbacks and the literal
 * text "Continue".
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsEmailRequestScreenKt {

    @Composable
    fun Content() {
        EmailRequestScreenContent(
            EmailRequestViewModel.UiState(),
            {},
            {},
            {},
            "Continue",
        )
    }
}
