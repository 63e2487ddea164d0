/*
 * Renders the postcode request content with a default UiState, four no-op callbacks and the
 * literal text "Continue" as its final argument.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsAccountPostCodeRequestScreenKt {

    @Composable
    fun Content() {
        AccountPostCodeRequestScreenContent(
            AccountPostcodeRequestViewModel.UiState(),
            {},
            {},
            {},
            {},
            "Continue",
        )
    }
}
