/*
 * Renders the edit mortgage account content with a default UiState, three no-op callbacks and the
 * literal text "Save" as the last argument.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsEditMortgageAccountScreenKt {

    @Composable
    fun Content() {
        EditMortgageAccountScreenContent(
            MortgageAccountRequestViewModel.UiState(),
            {},
            {},
            {},
            "Save"
        )
    }
}
