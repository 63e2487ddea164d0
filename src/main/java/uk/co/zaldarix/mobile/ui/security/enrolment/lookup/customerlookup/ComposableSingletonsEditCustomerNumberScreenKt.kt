/*
 * Renders the edit customer number content with a default CustomerNumberLookupViewModel.UiState, a
 * fixed "Save" label and do-nothing callbacks, also exposed as a stored composable lambda.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable

object ComposableSingletonsEditCustomerNumberScreenKt {

    val editNumberScreenLambda: @Composable () -> Unit = {
        ComposeEditNumberScreen()
    }

    @Composable
    fun ComposeEditNumberScreen() {
        // Back goes to onToolbarIconClickAction here, whereas the request screen's content names
        // its slot onToolBarActionClick; every handler passed just returns Unit.
        EditCustomerNumberScreenContent(
            uiState = uiState,
            buttonText = "Save",
            onToolbarIconClickAction = ::onBackClick,
            updateCustomerNumber = ::onNumberChanged,
            onClickFindCustomerNumber = ::onHelpClick,
            buttonAction = ::onSaveClick
        )
    }

    private val uiState = CustomerNumberLookupViewModel.UiState()

    private fun onBackClick() = Unit

    private fun onNumberChanged(number: String) = Unit

    private fun onHelpClick() = Unit

    private fun onSaveClick() = Unit
}
