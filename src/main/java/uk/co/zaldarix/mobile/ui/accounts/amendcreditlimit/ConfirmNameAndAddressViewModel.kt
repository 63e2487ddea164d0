/*
 * Loads the customer's contact details and turns them into a single screen state, together with
 * any dialog currently on show. Two mutable flows hold the load result and the open dialog, and
 * `uiState` combines them. Collecting `uiState` starts the load through `onStart`. The
 * `show*Dialog` methods put a `MessageModel` into the dialog flow. Navigation actions clear that
 * dialog before handing control to the `Navigator`.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.nav.creditlimit.ConfirmNameAddressNavigation
import app.ui.error.ErrorMessageModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import message.MessageType
import navigation.Navigator
import payment.details.CantMakePaymentsErrorFactory
import app.result.DataState
import app.result.code
import uk.co.zaldarix.mobile.bag.accounts.models.CustomerContactDetails
import app.usecases.GetCustomerNameAddressUseCase
import app.util2.stateInWithInitial
import javax.inject.Inject

class ConfirmNameAndAddressViewModel @Inject constructor(
    private val getCustomerNameAddress: GetCustomerNameAddressUseCase,
    private val technicalErrorMapper: CantMakePaymentsErrorFactory,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * Each state branch in `uiState` sets only the fields it needs, so the other fields keep these
     * defaults.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val name: String? = null,
        val addressLines: String? = null,
        val messageModel: MessageModel? = null,
        val noInternetError: Boolean = false,
        val errorMessageModel: ErrorMessageModel? = null
    )

    /**
     * Starts at Loading so the first combined emission shows the spinner rather than an empty or
     * error screen.
     */
    private val customerDetailsState = MutableStateFlow<DataState<CustomerContactDetails>>(DataState.Loading)
    private val messageModelState = MutableStateFlow<MessageModel?>(null)

    /**
     * Re-evaluates whenever either flow changes. The dialog model is only copied into the Success
     * state, so a dialog set during loading or error stays hidden until the details arrive. Any
     * other non-loading, non-success result falls to the technical error model, with
     * `closeAmendCreditLimitJourney` and `onCheckServiceStatusAction` passed as its callbacks.
     */
    val uiState: StateFlow<UiState> =
        customerDetailsState.combine(messageModelState) { customerDetails, messageModel ->
            when {
                // Checked before the error branches, so a reload shows the spinner even after an
                // earlier failure.
                customerDetails is DataState.Loading -> UiState(isLoading = true)
                customerDetails is DataState.Success -> {
                    // The data may be null, so name and address then fall back to null. Address
                    // lines are joined with newlines, for example ["1 High St", "Town"] becomes "1
                    // High St\nTown".
                    val customerDetailsData = customerDetails.data
                    UiState(
                        isLoading = false,
                        name = customerDetailsData?.name,
                        addressLines = customerDetailsData?.addressLines?.joinToString(separator = "\n"),
                        messageModel = messageModel
                    )
                }
                // Error code M009 is shown as the no-internet state
                customerDetails.code == "M009" -> UiState(noInternetError = true)
                else -> UiState(errorMessageModel = technicalErrorMapper.createCantMakePaymentsModel(::closeAmendCreditLimitJourney, ::onCheckServiceStatusAction))
            }
        }.onStart { loadCustomerDetails() }
            .stateInWithInitial(viewModelScope, UiState(isLoading = true))

    /**
     * Setting the dialog flow to null makes the next combined Success state carry no message.
     */
    private fun dismissDialog() {
        messageModelState.value = null
    }

    /**
     * Used by the exit dialog's primary button and by the technical error model's close action.
     */
    fun closeAmendCreditLimitJourney() =
        navigator.popBackStackTo(R.id.amend_credit_limit_navigation_graph, true)

    fun navigateToChangeNamePage() {
        // Clears the dialog first so it is not still showing if the user comes back to this
        // screen.
        dismissDialog()
        navigator.openUrl("https://www.bank.example/help/your-details/change-your-name-title-gender/")
    }

    fun navigateToPersonalDetails() {
        dismissDialog()
        // The fragment result is set before the deep link navigation is started.
        navigator.setFragmentResult("home_request_key")
        navigator.navigateToDeepLink("personalDetailsScreen")
    }

    /**
     * Both the secondary button and a dismiss only clear the dialog; only the primary button
     * leaves the journey.
     */
    fun showExitDialog() =
        showMessage(
            MessageModel(
                body = "If you exit the application now, your progress won't be saved and you will need to start again.",
                primaryButtonText = "Exit without saving",
                primaryButtonAction = { closeAmendCreditLimitJourney() },
                secondaryButtonText = "Keep editing",
                secondaryButtonAction = { dismissDialog() },
                dismissDialog = { dismissDialog() },
                messageType = MessageType.Information
            )
        )

    /**
     * The Continue action goes through `navigateToChangeNamePage`, which clears this dialog
     * itself.
     */
    fun showChangeNameDialog() =
        showMessage(
            MessageModel(
                title = "Change of name",
                body = "Find out how you can let us know of your name change. Processing it may take a little time. Once confirmed, you'll need to restart this application.",
                primaryButtonText = "Continue",
                primaryButtonAction = { navigateToChangeNamePage() },
                secondaryButtonText = "Cancel",
                dismissDialog = { dismissDialog() },
                secondaryButtonAction = { dismissDialog() },
                messageType = MessageType.Information
            )
        )

    fun onCheckServiceStatusAction() {
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    /**
     * Moves on to the next step and leaves the dialog state untouched.
     */
    fun navigateToPaymentAndIncome() {
        val directions = ConfirmNameAddressNavigation.confirmNameAddressNavigation()
        navigator.navigateToDirections(directions)
    }

    fun showChangeAddressDialog() =
        showMessage(
            MessageModel(
                title = "Change of address",
                body = "To do this, we'll need to take you to a different page. You'll then have to restart this application.",
                primaryButtonText = "Continue",
                primaryButtonAction = { navigateToPersonalDetails() },
                secondaryButtonText = "Cancel",
                secondaryButtonAction = { dismissDialog() },
                dismissDialog = { dismissDialog() },
                messageType = MessageType.Information
            )
        )

    /**
     * Replaces any dialog already held; there is only ever one.
     */
    fun showMessage(messageModel: MessageModel) {
        messageModelState.value = messageModel
    }

    /**
     * Each call emits Loading and then the use case result. The work runs in `viewModelScope`, so
     * it is cancelled when the view model is cleared.
     */
    fun loadCustomerDetails() {
        viewModelScope.launch {
            customerDetailsState.value = DataState.Loading
            customerDetailsState.value = getCustomerNameAddress.getCustomerContactDetails()
        }
    }
}
