/*
 * Renders the name request content with a default UiState and four no-op callbacks, so input is
 * ignored.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsNameRequestScreenKt {

    @Composable
    fun Content() {
        NameRequestScreenContent(
            NameRequestViewModel.UiState(),
            {},
            {},
            {},
            {},
        )
    }
}
