/*
 * Renders the account-type request content with a default UiState and four no-op callbacks, so
 * interactions trigger nothing.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsAccountTypeRequestScreenKt {
    @Composable
    fun Content() {
        AccountTypeRequestScreenContent(
            AccountTypeRequestViewModel.UiState(),
            {},
            {},
            {},
            {}
        )
    }
}
