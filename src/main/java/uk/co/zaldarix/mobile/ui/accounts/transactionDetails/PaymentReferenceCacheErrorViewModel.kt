/*
 * Holds a fixed technical-error message whose Close button pops the back stack. On creation it
 * starts a coroutine that looks up the account type from ShowAndHideReferenceProvider. The error
 * is therefore shown at once, and accountType fills in later if the provider returns one.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import androidx.lifecycle.viewModelScope
import app.ui.error.ErrorMessageModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import app.theme.StringValue
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.usecases.ShowAndHideReferenceProvider
import javax.inject.Inject

class PaymentReferenceCacheErrorViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val getHideReferenceData: ShowAndHideReferenceProvider
) : BaseViewModel() {
    data class UiState(
        val errorMessageModel: ErrorMessageModel,
        val accountType: String? = null
    )

    /**
     * The message is built once from literal strings; afterwards only accountType changes, through
     * copy in loadAccountType.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            errorMessageModel = ErrorMessageModel(
                title = StringValue.Literal("Sorry, there was a technical problem"),
                description = StringValue.Literal("Please try again later."),
                primaryButtonText = StringValue.Literal("Close"),
                primaryButtonAction = { navigator.popBackStack() }
            )
        )
    )
    val uiState = _uiState.asStateFlow()
    init {
        loadAccountType()
    }

    private fun loadAccountType() {
        viewModelScope.launch {
            // If the provider result or its accountType is null, state is left untouched, so
            // accountType stays null and the screen never tracks.
            getHideReferenceData.getShowAndHideReference()?.accountType?.let { accountType ->
                _uiState.update { it.copy(accountType = accountType) }
            }
        }
    }
}
