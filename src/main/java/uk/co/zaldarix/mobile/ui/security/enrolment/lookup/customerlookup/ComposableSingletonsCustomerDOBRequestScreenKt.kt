/*
 * Renders the date-of-birth request content with a default CustomerDOBLookupViewModel.UiState and
 * callbacks that do nothing. The content can be reached by calling the composable function
 * directly or through a stored composable lambda that calls it.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable
import java.time.LocalDateTime

object ComposableSingletonsCustomerDOBRequestScreenKt {

    /**
     * The lambda is created while the object initialises but reads uiState only when invoked,
     * after every property is set, so declaring it above uiState is harmless.
     */
    val dobRequestScreenLambda: @Composable () -> Unit = {
        ComposeDobRequestScreen()
    }

    @Composable
    fun ComposeDobRequestScreen() {
        CustomerDOBRequestScreenContent(
            uiState = uiState,
            onBackClicked = ::onBackClick,
            selectDateButtonAction = ::onEditClick,
            dismissDatePickerAction = ::onClearClick,
            confirmDateButtonAction = ::onDateChanged,
            onContinueButtonClick = ::onSubmitClick
        )
    }

    private val uiState = CustomerDOBLookupViewModel.UiState()

    private fun onBackClick() = Unit

    private fun onEditClick() = Unit

    private fun onClearClick() = Unit

    private fun onDateChanged(dateTime: LocalDateTime) = Unit

    private fun onSubmitClick() = Unit
}
