/*
 * Renders the edit date-of-birth content with the same default CustomerDOBLookupViewModel.UiState
 * type and do-nothing callbacks as the request variant, but wires its final action to
 * onSaveButtonClick. A stored composable lambda calls the function.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable
import java.time.LocalDateTime

object ComposableSingletonsEditCustomerDOBScreenKt {

    val editDobScreenLambda: @Composable () -> Unit = {
        ComposeEditDobScreen()
    }

    @Composable
    fun ComposeEditDobScreen() {
        EditCustomerDOBScreenContent(
            uiState = uiState,
            onBackClicked = ::onBackClick,
            selectDateButtonAction = ::onEditClick,
            dismissDatePickerAction = ::onClearClick,
            confirmDateButtonAction = ::onDateChanged,
            onSaveButtonClick = ::onSubmitClick
        )
    }

    private val uiState = CustomerDOBLookupViewModel.UiState()

    private fun onBackClick() = Unit

    private fun onEditClick() = Unit

    private fun onClearClick() = Unit

    /**
     * The chosen LocalDateTime is ignored, so confirming a date leaves uiState unchanged.
     */
    private fun onDateChanged(dateTime: LocalDateTime) = Unit

    private fun onSubmitClick() = Unit
}
