/*
 * Renders the edit date-of-birth content with the same default UiState type as the request screen
 * and five no-op callbacks.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsEditAccountDOBScreenKt {

    @Composable
    fun Content() {
        EditAccountDOBScreenContent(
            AccountDOBRequestViewModel.UiState(),
            {},
            {},
            {},
            {},
            {},
        )
    }
}
