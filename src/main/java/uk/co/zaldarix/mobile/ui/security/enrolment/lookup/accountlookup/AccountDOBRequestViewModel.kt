/*
 * Drives the date-of-birth step of account lookup by keeping one immutable UiState in a StateFlow
 * and replacing it with a copy on each user action. The stored date is read from
 * LookupStateProvider to seed the screen, and read again on back, where any difference shows a
 * discard dialog instead of leaving. Continue and Done both write the chosen date through
 * DobUpdater, then move on to the post code step or pop back.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.AccountDobRequestDirections
import app.util2.trackPage
import app.errormapping.AccountLookupDialogFactory
import app.lookup.DobUpdater
import app.lookup.LookupStateProvider
import app.message.ui.MessageModel
import app.navigation2.Navigator2
import analytics2.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zaldarix.mobile.ui.BaseViewModel
import java.time.LocalDateTime

@HiltViewModel
class AccountDOBRequestViewModel @Inject constructor(
    private val editAccountHolderDOB: DobUpdater,
    private val getAccountLookupDetails: LookupStateProvider,
    private val discardChangesMessageModelMapper: AccountLookupDialogFactory,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2
) : BaseViewModel() {

    data class UiState(
        val dateOfBirth: LocalDateTime? = null,
        val showDatePicker: Boolean = false,
        val enableButton: Boolean = false,
        val isEditScreen: Boolean = false,
        val messageModel: MessageModel? = null
    )

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    init {
        /**
         * Runs once per ViewModel instance, so the page view is recorded when the model is
         * created.
         */
        analyticsHelper.trackPage("security:enrolment:identify:accountlookup:dateofbirth")
    }

    fun updateDateOfBirth(date: LocalDateTime?) {
        // Picking a date also closes the picker, and a null date turns the button off; clearing
        // the date leaves enableButton false.
        mutableUiState.value = uiState.value.copy(
            dateOfBirth = date,
            showDatePicker = false,
            enableButton = date != null
        )
    }

    fun onContinueClicked() {
        saveDateOfBirth()
        navigator.navigate(
            AccountDobRequestDirections.toAccountPostCodeRequest()
        )
    }

    fun hideDatePicker() {
        mutableUiState.value = uiState.value.copy(showDatePicker = false)
    }

    fun loadDateOfBirth() {
        mutableUiState.value = uiState.value.copy(
            dateOfBirth = getAccountLookupDetails.getState().accountHolder.dateOfBirth
        )
        // This copy reads the value the previous step just wrote, so enableButton follows the
        // loaded date; swapping the two steps would test the old date.
        mutableUiState.value = uiState.value.copy(
            enableButton = uiState.value.dateOfBirth != null
        )
    }

    /**
     * True whenever the two dates differ, including when only one of them is null.
     */
    fun isDateOfBirthChanged(): Boolean {
        val previousDateOfBirth = getAccountLookupDetails.getState().accountHolder.dateOfBirth
        return (previousDateOfBirth != uiState.value.dateOfBirth)
    }

    fun onNavigateUp(): Boolean {
        return popBack()
    }

    // Asks for confirmation before leaving when the date of birth was edited
    fun onBackPressed() {
        if (isDateOfBirthChanged()) {
            // Dismissing the dialog clears messageModel, while its secondary action leaves without
            // saving.
            mutableUiState.value = uiState.value.copy(
                messageModel = discardChangesMessageModelMapper(
                    dismissDialog = ::dismissDialog,
                    secondaryButtonAction = ::popBack
                )
            )
        } else {
            popBack()
        }
    }

    private fun popBack(): Boolean {
        return navigator.popBackStack3()
    }

    fun onDoneClicked() {
        saveDateOfBirth()
        popBack()
    }

    fun showDatePicker() {
        mutableUiState.value = uiState.value.copy(
            showDatePicker = true
        )
    }

    fun saveDateOfBirth() {
        // A null date writes nothing, so Done or Continue without a date keeps the stored value.
        uiState.value.dateOfBirth?.let {
            editAccountHolderDOB.updateDob(it)
        }
    }

    private fun dismissDialog() {
        mutableUiState.value =
            uiState.value.copy(messageModel = null)
    }
}
