/*
 * Renders the mortgage account request content with a default UiState and three no-op callbacks,
 * so interactions trigger nothing.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsMortgageAccountRequestScreenKt {

    @Composable
    fun Content() {

        MortgageAccountRequestScreenContent(
            MortgageAccountRequestViewModel.UiState(),
            {},
            {},
            {},
        )
    }
}
