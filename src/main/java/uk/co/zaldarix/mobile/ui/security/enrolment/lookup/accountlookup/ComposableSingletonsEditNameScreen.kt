/*
 * Renders the edit name content with a default UiState and four no-op callbacks, so input reaches
 * no handler.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsEditNameScreenKt {

    @Composable
    fun Content() {
        EditNameScreenContent(
            NameRequestViewModel.UiState(),
            {},
            {},
            {},
            {},
        )
    }
}
