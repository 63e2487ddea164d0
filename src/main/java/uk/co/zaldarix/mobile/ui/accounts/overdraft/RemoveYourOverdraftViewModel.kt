/*
 * Drives the screen that removes an overdraft by reading the agreed amount once at construction
 * and exposing it, with a loading flag and an optional message, through a state flow. Confirming
 * requests a new limit of zero; success navigates to the success destination, and a failure's code
 * is mapped to a dialog or to the navigator's own message lookup. Dialog buttons call back into
 * private handlers that open a web page, clear the message, or refresh overdraft settings and pop
 * back to the manage screen.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.message.ui.MessageType2.ErrorType
import app.message.ui.MessageType2.InformationType
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.usecases.OverdraftDetailsUseCase
import app.usecases.OverdraftRefreshProvider
import app.usecases.RequestOverdraftLimitChange

@HiltViewModel
class RemoveYourOverdraftViewModel @Inject constructor(
    private val navigator: Navigator2,
    overdraftEligibilityModel: OverdraftDetailsUseCase,
    private val confirmRequestedOverdraftLimit: RequestOverdraftLimitChange,
    private val setRefreshOverdraftSettingsStatus: OverdraftRefreshProvider
) : ViewModel() {

    /**
     * Read once when the view model is built; if the use case returns no details this is null, and
     * the state then carries null rather than the 0.0 default.
     */
    private val agreedOverdraftAmount =
        overdraftEligibilityModel.getOverdraftDetails()?.agreedOverdraftAmount

    private val mutableUiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState(agreedOverdraftAmount = agreedOverdraftAmount))
    /**
     * Read-only view for the UI; every change goes through mutableUiState.
     */
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * Whole screen state; each change replaces it with a copy, so collectors of uiState receive a
     * new value.
     */
    data class UiState(
        val messageModel: MessageModel? = null,
        val isLoading: Boolean = false,
        val agreedOverdraftAmount: Double? = 0.0
    )

    private fun dismissDialog() {
        mutableUiState.update { it.copy(messageModel = null) }
    }

    fun confirmOverdraftLimit() {
        // Set before the coroutine starts, so the loading state is visible for the whole request.
        mutableUiState.value = mutableUiState.value.copy(isLoading = true)
        viewModelScope.launch {
            // A requested limit of zero removes the overdraft
            val result = confirmRequestedOverdraftLimit.requestLimitChange(
                requestedOverdraftLimit = 0,
                isIncrease = false
            )

            // Loading is cleared on both outcomes, before navigating or showing an error.
            mutableUiState.value = mutableUiState.value.copy(isLoading = false)

            // Any result other than Success goes to showError with whatever code it carries.
            if (result is DataState.Success) {
                navigator.navigate(R.id.action_removeYourOverdraft_to_overdraftSuccess)
            } else {
                showError(result.code)
            }
        }
    }

    fun showError(errorCode: String?) {
        // A code not listed here, or null, matches no branch, so no message is shown and the
        // screen is left with loading cleared.
        when (errorCode) {
            "M011" -> {
                // This code is handed to the navigator's own message lookup instead of building a
                // MessageModel here.
                navigator.showMessageByCode("M011")
            }
            "M508" -> {
                showMessage(
                    title = "We're sorry...",
                    body = "We're currently experiencing a technical problem. Please try again or view our " +
                            "service availability page for more information.",
                    primaryButtonText = "Service availability",
                    primaryButtonAction = ::onServiceAvailabilityButtonClick,
                    secondaryButtonText = "OK",
                    secondaryButtonAction = ::dismissDialog,
                    messageType = ErrorType("M508", "system"),
                )
            }
            "M001" -> {
                showMessage(
                    title = "Sorry, we had a technical problem",
                    body = "If this keeps happening, check for issues on our service status page.",
                    primaryButtonText = "Service status",
                    primaryButtonAction = ::onServiceAvailabilityButtonClick,
                    secondaryButtonText = "Try again",
                    secondaryButtonAction = ::dismissDialog,
                    messageType = ErrorType("M001", "system"),
                )
            }
            "M009" -> {
                // A one-button dialog: the secondary text and action keep their null defaults.
                showMessage(
                    title = "No internet connection",
                    body = "We couldn't connect to the internet. Please check your data settings and try again.",
                    primaryButtonText = "OK",
                    primaryButtonAction = ::dismissDialog,
                    messageType = ErrorType("M009", "system"),
                )
            }
        }
    }

     fun showExitConfirmation() {
        // With a null title only the body is shown; the primary action leaves the flow, and the
        // secondary keeps the user on this screen.
        showMessage(
            title = null,
            body = "If you exit the application now, your progress won't be saved and you will need to start again.",
            primaryButtonText = "Exit without saving",
            primaryButtonAction = ::navigateToManageOverdraftLandingScreen,
            secondaryButtonText = "Keep editing",
            secondaryButtonAction = ::dismissDialog,
            messageType = InformationType,
        )
    }

    fun onConfirmClick() {
        confirmOverdraftLimit()
    }

    private fun onServiceAvailabilityButtonClick() {
        val servicesUrl = "https://www.bank.example/ways-to-bank/service-status"
        navigator.openUrl(servicesUrl)
    }

    private fun navigateToManageOverdraftLandingScreen() {
        // The refresh is requested before popping back; inclusive = false keeps
        // manageYourOverdraftScreen itself on the stack as the destination.
        setRefreshOverdraftSettingsStatus.refreshOverdraft()
        navigator.popBackStackTo(R.id.manageYourOverdraftScreen, inclusive = false)
    }

    /**
     * Builds a MessageModel from its arguments and stores it in the state; the model always gets
     * dismissDialog as its dismiss callback, whatever secondary action is passed.
     */
    fun showMessage(
        title: String?,
        body: String,
        primaryButtonText: String,
        primaryButtonAction: () -> Unit,
        secondaryButtonText: String? = null,
        secondaryButtonAction: (() -> Unit)? = null,
        messageType: MessageType2,
    ) {
        // Only one message is held at a time, and a new one replaces any shown. Dismissing always
        // clears it through dismissDialog.
        mutableUiState.update {
            it.copy(
                messageModel = MessageModel(
                    title = title,
                    body = body,
                    primaryButtonText = primaryButtonText,
                    primaryButtonAction = primaryButtonAction,
                    secondaryButtonText = secondaryButtonText,
                    secondaryButtonAction = secondaryButtonAction,
                    dismissDialog = ::dismissDialog,
                    messageType = messageType
                )
            )
        }
    }

}
