/*
 * Holds the state for choosing a new passnumber. onValueChange accepts digit-only input up to
 * inputCount and enables the button once the entry reaches that length; onButtonClick then
 * validates. Validation shows either an error dialog or a confirmation popup, and the popup's
 * continue action navigates to one of two confirm destinations. Every dialog button and dismissal
 * runs closeDialog, which also wipes the entry.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.passnumber.PassnumberDirections
import co.uk.Nationwide.Mobile.R
import app.util2.formatDdMMyy
import app.util2.isSequentialDigits
import app.util2.isSingleRepeatedChar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.lookup.LookupStateProvider
import app.message.ui.MessageModel
import message.MessageType
import navigation.Navigator
import app.registration.MemorableDataProvider
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class CreatePassnumberViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val navigator: Navigator,
    private val getAccountLookupDetails: LookupStateProvider,
    private val getMemorableData: MemorableDataProvider,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Only this class writes the state; uiStateFlow gives the screen a read-only view of it.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiStateFlow = _uiState.asStateFlow()
    /**
     * Read once at construction; a missing key counts as false and selects the non-redesign
     * confirm route.
     */
    private val isRedesignJourney = savedStateHandle.get<Boolean>("isForgottenPassnumberRedesignJourney") ?: false

    /**
     * The defaults describe an empty six-digit entry with the button disabled and no dialog.
     */
    data class UiState(
        val inputCount: Int = 6,
        val passnumber: String = "",
        val enableButton: Boolean = false,
        val messageModel: MessageModel? = null
    )

    /**
     * errorCode goes into the error message type together with the literal user, and both exits
     * clear the entry.
     */
    private fun showError(errorMessage: String, errorCode: String) {
        _uiState.update {
            it.copy(
                messageModel = MessageModel(
                    title = "Please try again",
                    body = errorMessage,
                    primaryButtonText = "OK",
                    primaryButtonAction = ::closeDialog,
                    dismissDialog = ::closeDialog,
                    messageType = MessageType.ErrorType(errorCode, "user")
                )
            )
        }
    }

    private fun showZaltaNexPopup() {
        _uiState.update {
            it.copy(
                messageModel = MessageModel(
                    title = appContext.getString(R.string.change_passnumber_popup_title),
                    body = appContext.getString(R.string.change_passnumber_popup_body),
                    primaryButtonText = appContext.getString(R.string.change_passnumber_continue_button),
                    primaryButtonAction = {
                        if (isRedesignJourney) {
                            // The passnumber is read here, before closeDialog runs below;
                            // closeDialog clears it, so swapping the order would navigate with an
                            // empty string.
                            navigator.navigateToDirections(
                                PassnumberDirections.actionToConfirmPassnumber(
                                    _uiState.value.passnumber,
                                    true
                                )
                            )
                        } else {
                            navigator.navigateToDirections(
                                CreatePassnumberScreenDirections.actionToConfirmPassnumberScreen(
                                    _uiState.value.passnumber
                                )
                            )
                        }
                        closeDialog()
                    },
                    secondaryButtonText = appContext.getString(R.string.change_passnumber_go_back_button),
                    secondaryButtonAction = ::closeDialog,
                    dismissDialog = ::closeDialog,
                    messageType = MessageType.InformationType
                )
            )
        }
    }

    /**
     * Checks run in order and the first match wins, so the numerical-order error is reported
     * before the repeated-number one. The date branch is the only route to the popup: it needs the
     * entry to differ from both the formatted date of birth and the memorable date, and matching
     * either one falls through to the M455 error.
     */
    fun validatePassnumber() {
        with(_uiState.value) {
            when {
                passnumber.isSequentialDigits() -> showError(
                    errorMessage = "Sorry, but the passnumber cannot be in numerical order.",
                    errorCode = "M417"
                )
                passnumber.isSingleRepeatedChar() -> showError(
                    errorMessage = "Sorry, but the passnumber cannot be the same number repeated.",
                    errorCode = "M416"
                )
                // When no memorable data is returned, null still reaches formatDdMMyy through the
                // nullable chain instead of skipping the comparison.
                passnumber != getAccountLookupDetails.getState().identifyWithAccountNumberModel.dateOfBirth.formatDdMMyy() &&
                passnumber != (getMemorableData.getMemorableData()?.date).formatDdMMyy() -> showZaltaNexPopup()
                else -> showError(
                    errorMessage = "Sorry, but the passnumber cannot be your date of birth or your memorable date.",
                    errorCode = "M455"
                )
            }
        }
    }

    private fun closeDialog() {
        _uiState.update {
            it.copy(
                passnumber = "",
                enableButton = false,
                messageModel = null
            )
        }
    }

    fun onButtonClick() = validatePassnumber()

    /**
     * Rejected input leaves the state untouched, so the field keeps its old value. With inputCount
     * 6, 12345 is stored with the button off and 123456 turns it on. 1234567 and 12a are ignored,
     * while an empty string passes both checks and clears the field.
     */
    fun onValueChange(input: String) {
        if (input.length <= _uiState.value.inputCount && input.all { it.isDigit() }) _uiState.update {
            it.copy(
                passnumber = input,
                enableButton = input.length == it.inputCount
            )
        }
    }
}
