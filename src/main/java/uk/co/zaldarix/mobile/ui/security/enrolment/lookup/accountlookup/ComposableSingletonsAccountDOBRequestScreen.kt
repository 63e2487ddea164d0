/*
 * Renders the date-of-birth request content with a default UiState and five no-op callbacks, so
 * user actions reach no handler.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsAccountDOBRequestScreenKt {

    @Composable
    fun Content() {
        AccountDOBRequestScreenContent(
            AccountDOBRequestViewModel.UiState(),
            {},
            {},
            {},
            {},
            {}
        )
    }
}
