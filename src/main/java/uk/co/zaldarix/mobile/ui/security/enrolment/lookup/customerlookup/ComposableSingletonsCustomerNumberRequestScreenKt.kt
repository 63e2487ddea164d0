/*
 * Renders the customer number request content with a default
 * CustomerNumberLookupViewModel.UiState, a fixed "Continue" button label and callbacks that do
 * nothing, reachable directly or through a stored composable lambda.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsCustomerNumberRequestScreenKt {

    val numberRequestScreenLambda: @Composable () -> Unit = {
        ComposeNumberRequestScreen()
    }

    @Composable
    fun ComposeNumberRequestScreen() {
        CustomerNumberRequestScreenContent(
            uiState = uiState,
            buttonText = "Continue",
            onToolBarActionClick = ::onBackClick,
            updateCustomerNumber = ::onNumberChanged,
            onClickFindCustomerNumber = ::onHelpClick,
            buttonAction = ::onContinueClick
        )
    }

    private val uiState = CustomerNumberLookupViewModel.UiState()

    private fun onBackClick() = Unit

    /**
     * The parameter is there only to fit updateCustomerNumber; the typed number is discarded, so
     * uiState never reflects input.
     */
    private fun onNumberChanged(number: String) = Unit

    private fun onHelpClick() = Unit

    private fun onContinueClick() = Unit
}
