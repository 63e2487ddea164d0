/*
 * Shows the customer's name or names and address so they can be confirmed. Setting the loading
 * flag starts a fetch of contact details. The result is combined with that flag and the current
 * dialog message into one UiState stream for the screen. An empty list or a failed result sends an
 * error message through the navigator. The other public methods open a dialog, leave to change a
 * name or personal details, go on to the desired-limit step, or finish the flow.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.result.data
import app.usecases.CustomerContactDetailsUseCase
import app.usecases.OverdraftRefreshProvider
import app.util2.addCampaignId
import app.util2.stateInWithInitial
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import uk.co.zaldarix.mobile.bag.accounts.models.CustomerContactDetails

@HiltViewModel
class ConfirmYourAddressViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val getCustomerAddress: CustomerContactDetailsUseCase,
    private val setRefreshOverdraftSettingsStatus: OverdraftRefreshProvider
) : ViewModel() {

    /**
     * Starts true, so the first collector of contactDetails triggers a fetch at once; showLoading
     * sets it true again to fetch again.
     */
    private val isLoading = MutableStateFlow(true)

    private val messageModel = MutableStateFlow<MessageModel?>(null)

    // Fetches the contact details each time loading is requested.
    private val contactDetails: StateFlow<DataState<List<CustomerContactDetails>?>> = isLoading
        .filter { it }
        .map {
            // Cleared before the suspending call because a StateFlow ignores a write of an equal
            // value, so a later showLoading could not emit true again otherwise.
            isLoading.value = false
            getCustomerAddress.getContactDetails()
        }.stateInWithInitial(
            scope = viewModelScope,
            initialValue = DataState.Loading
        )

    val uiState: StateFlow<UiState> = combine(
        isLoading,
        contactDetails,
        messageModel
    ) { isLoading, contactResult, message ->
        if (isLoading || contactResult is DataState.Loading) {
            UiState(isLoading = true)
        } else {
            val contactDetailsList = contactResult.data
            // Null data means the fetch failed. In a list, entry 0 gives applicant 1's name and
            // the address, and entry 1, if present, gives applicant 2's name; a one-entry list
            // leaves applicant2Name null.
            if (contactDetailsList != null) {
                if (contactDetailsList.isEmpty()) {
                    navigateToErrorScreen()
                    UiState(isError = true)
                } else {
                    UiState(
                        applicant1Name = contactDetailsList[0].name,
                        applicant2Name = contactDetailsList.getOrNull(1)?.name,
                        addressLines = contactDetailsList[0].addressLines,
                        messageModel = message
                    )
                }
            } else if (contactResult.code == "M009") {
                UiState(isNoInternetScreen = true, messageModel = message)
            } else {
                navigateToErrorScreen()
                UiState(isError = true)
            }
        }
    }.stateInWithInitial(viewModelScope,
        UiState(isLoading = true)
    )

    data class UiState(
        val applicant1Name: String? = null,
        val applicant2Name: String? = null,
        val addressLines: List<String>? = null,
        val isLoading: Boolean = false,
        val isNoInternetScreen: Boolean = false,
        val messageModel: MessageModel? = null,
        val isError: Boolean = false
    )

    fun showLoading() {
        isLoading.value = true
    }

    private fun navigateToErrorScreen() {
        navigator.showMessageByCode("M011")
    }

    private fun navigateToPersonalDetails() {
        // Not inclusive, so the account list stays and the personal details deep link opens on top
        // of it.
        navigator.popBackStackTo(R.id.accountListFragment, false)
        navigator.navigateToDeepLink("personalDetailsScreen")
    }

    private fun clearMessage() {
        messageModel.value = null
    }

    fun showDialog(
        dialogTitle: String?,
        dialogBody: String,
        onConfirmAction: () -> Unit,
        primaryButtonText: String,
        secondaryButtonText: String
    ) {
        // Only the primary button runs the caller's action and leaves the message set; the
        // secondary button clears it, and dismissing does nothing.
        messageModel.value = MessageModel(
            messageType = MessageType2.InformationType,
            title = dialogTitle,
            body = dialogBody,
            primaryButtonText = primaryButtonText,
            primaryButtonAction = { onConfirmAction.invoke() },
            secondaryButtonText = secondaryButtonText,
            secondaryButtonAction = { clearMessage() },
            dismissDialog = {}
        )
    }

    fun navigateToEnterDesiredLimit() {
        navigator.navigateToAction(R.id.action_confirmYourAddress_to_enterDesiredLimit)
    }

    fun onChangeNameClicked(isChangeName: Boolean) {
        // Any open dialog is cleared before leaving the screen either way.
        clearMessage()
        if (isChangeName) {
            navigator.openUrl("http://bank.example/help/your-details/change-your-name-title-gender/".addCampaignId("and:accounts:amendoverdraftlimit:incomedetails"))
        } else {
            navigateToPersonalDetails()
        }
    }

    fun onDoneClicked() {
        // The overdraft refresh is requested before popping back to the manage-overdraft screen,
        // which stays on the stack.
        setRefreshOverdraftSettingsStatus.refreshOverdraft()
        navigator.popBackStackTo(R.id.manageYourOverdraftScreen, false)
    }
}
