/*
 * Keeps a date-of-birth entry screen's state in one StateFlow, fills it from the stored identify
 * model, and writes the chosen date back through the set-DOB use case before going forward or
 * back. On close, the stored date is compared with the on-screen one, and a difference puts a
 * discard-changes dialog into state whose callbacks either clear the dialog or pop back.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import analytics2.AnalyticsTracker
import app.errormapping.AccountLookupDialogFactory
import app.identify.usecase.GetIdentifyModelUseCase
import app.identify.usecase.SetDobUseCase
import app.message.ui.MessageModel
import app.navigation2.Navigator2
import app.util2.trackPage
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import enrolmentlookup.CustomerDOBRequestFragmentDirections
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class CustomerDOBLookupViewModel @Inject constructor(
    private val customerLookupDetailsUseCase: GetIdentifyModelUseCase,
    private val editCustomerLookupDOBUseCase: SetDobUseCase,
    private val discardChangesMessageModelMapper: AccountLookupDialogFactory,
    analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2
) : BaseViewModel() {

    /**
     * A non-null messageModel means a dialog should be shown; enableButton is true whenever a date
     * is set through onDateChanged or loadDateOfBirth.
     */
    data class UiState(
        val dateOfBirth: LocalDateTime? = null,
        val showDatePicker: Boolean = false,
        val enableButton: Boolean = false,
        val messageModel: MessageModel? = null
    )

    /**
     * Every update copies the current value, so fields not named in the copy keep their values.
     */
    private val mutableUiState = MutableStateFlow(UiState())
    val uiState = mutableUiState.asStateFlow()

    init {
        analyticsHelper.trackPage("security:enrolment:identify:customernolookup:dateofbirth")
    }

    private fun dismissDialog() {
        mutableUiState.value = mutableUiState.value.copy(messageModel = null)
    }

    private fun popBack() {
        navigator.popBackStack3()
    }

    /**
     * Choosing a date also closes the picker, and a null date turns the button off.
     */
    fun onDateChanged(date: LocalDateTime?) {
        mutableUiState.value = mutableUiState.value.copy(
            dateOfBirth = date,
            showDatePicker = false,
            enableButton = date != null
        )
    }

    // Only hides the date picker; the selected date is kept
    fun clearDateOfBirth() {
        mutableUiState.value = mutableUiState.value.copy(
            showDatePicker = false
        )
    }

    /**
     * Both dates null counts as unchanged, so closing with no date entered pops back without a
     * dialog.
     */
    fun hasDateOfBirthChanged(): Boolean {
        return customerLookupDetailsUseCase.getIdentifyModel().dateOfBirth != uiState.value.dateOfBirth
    }

    /**
     * A null stored date leaves state untouched, so any date already on screen stays.
     */
    fun loadDateOfBirth() {
        customerLookupDetailsUseCase
            .getIdentifyModel()
            .dateOfBirth?.let {
                mutableUiState.value = mutableUiState.value.copy(
                    dateOfBirth = it,
                    enableButton = true
                )
            }
    }

    fun onBackPressed() {
        popBack()
    }

    /**
     * Saving runs before navigation; with no date nothing is written, but navigation still
     * happens.
     */
    fun navigateToLookupDetails() {
        saveDateOfBirth()
        val directions =
            CustomerDOBRequestFragmentDirections.actionCustomerDOBRequestFragmentToCustomerLookupDetailsFragment()
        navigator.navigateToDirections(directions)
    }

    fun saveAndClose() {
        saveDateOfBirth()
        onBackPressed()
    }

    /**
     * The two function references are handed to the dialog factory, which decides when each runs.
     */
    fun onCloseClicked() {
        if (hasDateOfBirthChanged()) {
            mutableUiState.value = mutableUiState.value.copy(
                messageModel = discardChangesMessageModelMapper(
                    ::dismissDialog, ::popBack
                )
            )
        } else {
            popBack()
        }
    }

    fun openDatePicker() {
        mutableUiState.value = mutableUiState.value.copy(showDatePicker = true)
    }

    /**
     * A null date skips the write, so the stored value stays as it was.
     */
    fun saveDateOfBirth() {
        val dateOfBirth = mutableUiState.value.dateOfBirth
        dateOfBirth?.let { editCustomerLookupDOBUseCase.setDob(it) }
    }
}
