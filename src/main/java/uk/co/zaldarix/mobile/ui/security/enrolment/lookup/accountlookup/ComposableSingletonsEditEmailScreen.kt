/*
 * Renders the edit email content with a default UiState, three no-op callbacks and the literal
 * text "Save".
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsEditEmailScreenKt {

    @Composable
    fun Content() {
        EditEmailScreenContent(
            EmailRequestViewModel.UiState(),
            {},
            {},
            {},
            "Save"
        )
    }

}
