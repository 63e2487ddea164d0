/*
 * Drives the review-details step of customer-number enrolment. `loadCustomerDetails` maps the
 * stored identify model into list items. `identifyCustomer` runs the confirm use case with a
 * loading flag around it, then either navigates on success or routes the error. An error ends in a
 * dedicated screen or in a `MessageModel` whose callbacks dismiss it, open a status page or open
 * customer-number help. All state lives in one `MutableStateFlow`, exposed read-only as `uiState`.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.errormapping.ErrorDialogFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.identify.usecase.ConfirmIdentityUseCase
import app.identify.usecase.GetIdentifyModelUseCase
import app.message.ui.MessageModel
import app.navigation2.Navigator2
import app.result.DataState
import app.security.lookup.CustomerLookupItemsMapper
import app.util2.Analytics
import analytics2.AnalyticsTracker
import kotlinx.coroutines.launch
import review.lookup.ReviewLookupItem
import uk.co.zaldarix.mobile.bag.security.models.IdentifyWithCustomerNumberModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class ReviewCustomerLookupDetailsViewModel @Inject constructor(
    private val getCustomerLookupDetailsUseCase: GetIdentifyModelUseCase,
    private val identifyWithCustomerNumberUseCase: ConfirmIdentityUseCase,
    private val reviewCustomerDetailsListMapper: CustomerLookupItemsMapper,
    private val enrolmentFailureMessageMapper: ErrorDialogFactory,
    private val navigator: Navigator2,
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    /**
     * `customerDetails` feeds the review list, `isLoading` covers the confirm call, and a non-null
     * `messageModel` means an error message is showing.
     */
    data class UiState(
        val customerDetails: List<ReviewLookupItem> = emptyList(),
        val isLoading: Boolean = false,
        val messageModel: MessageModel? = null
    )

    /**
     * Every update copies the current value, so changing one field keeps the others as they were.
     */
    private val mutableUiState = MutableStateFlow(UiState())
    val uiState = mutableUiState.asStateFlow()

    init {
        /**
         * Runs once per ViewModel instance, not each time details are loaded.
         */
        Analytics.trackPageState(analyticsHelper, "security:enrolment:identify:customernolookup:reviewdetails")
    }

    fun loadCustomerDetails() {
        // This is a synchronous read with no loading flag, and nothing calls it from `init`, so
        // the screen must call it before the list fills.
        val identifyModelWithCustomerNumber: IdentifyWithCustomerNumberModel = getCustomerLookupDetailsUseCase.getIdentifyModel()
        mutableUiState.value = mutableUiState.value.copy(
            customerDetails = reviewCustomerDetailsListMapper(identifyModelWithCustomerNumber)
        )
    }

    fun navigate(directions: NavDirections) {
        navigator.navigateToNativeDirections(directions)
    }

    fun navigateBack() {
        navigator.popBackStack()
    }

    fun identifyCustomer() {
        viewModelScope.launch {
            // `isLoading` is cleared before the result is examined, so navigation or the message
            // happens with loading already off.
            mutableUiState.value = mutableUiState.value.copy(isLoading = true)
            val registrationModel = identifyWithCustomerNumberUseCase.confirm()
            mutableUiState.value = mutableUiState.value.copy(isLoading = false)
            // Any `DataState` other than `Success` or `Error` leaves the screen unchanged.
            when (registrationModel) {
                is DataState.Success -> navigator.navigateToNativeDirections(
                    CustomerLookupDirections.actionToWeFoundYourAccount(
                        false
                    )
                )
                is DataState.Error -> routeErrorCodeFor(registrationModel.code)
                else -> Unit
            }
        }
    }

    // Some error codes lead to dedicated screens; all others show an error message.
    private fun routeErrorCodeFor(code: String) {
        // Two codes share the deregistered-user screen; an unmatched code such as `"X"` goes to
        // `showErrorMessage("X")`.
        when (code) {
            "M021" -> {
                navigator.navigateToNativeDirections(
                    CustomerLookupDirections.actionToBlockedCustomerError()
                )
            }
            "M014",
            "M017" -> {
                navigator.navigateToNativeDirections(
                    CustomerLookupDirections.actionToDeRegisteredUser()
                )
            } else -> showErrorMessage(code)
        }
    }

    private fun showErrorMessage(errorCode: String) {
        // The factory receives three callbacks by function reference. The message stays in state
        // until `dismissMessage` sets it back to null.
        mutableUiState.value = mutableUiState.value.copy(
            messageModel = enrolmentFailureMessageMapper(
                errorCode,
                ::dismissMessage,
                ::openServiceStatus,
                ::openCustomerNumberHelp
            )
        )

    }

    private fun dismissMessage() {
        mutableUiState.value = mutableUiState.value.copy(messageModel = null)
    }

    private fun openServiceStatus() {
        // Opens an external service-status page through the navigator, not an in-app destination.
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    /**
     * This is public, so the screen can call it directly, and it is also passed as a callback to
     * the error message.
     */
    fun openCustomerNumberHelp() {
        navigator.navigateToNativeDirections(
            CustomerLookupDirections.actionToCustomerNumberHelp()
        )
    }

}
