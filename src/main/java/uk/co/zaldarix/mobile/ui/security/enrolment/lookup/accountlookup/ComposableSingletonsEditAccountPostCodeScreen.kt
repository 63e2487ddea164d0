/*
 * Renders the edit postcode content with a default UiState, four no-op callbacks and the literal
 * text "Save" in place of "Continue".
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsEditAccountPostCodeScreenKt {

    @Composable
    fun Content() {
        EditAccountPostCodeScreenContent(
            AccountPostcodeRequestViewModel.UiState(),
            {},
            {},
            {},
            {},
            "Save"
        )
    }
}
