/*
 * Drives a card-reader enrolment screen. On creation it picks one card from the fetched enrolment
 * options using the saved "cardIndex" argument, and publishes screen state through uiStateFlow.
 * The loading indicator and navigation events go through mutableUiState and
 * mutableNavigationEvent. A passcode sent through onSubmitPasscode is checked first, and only an
 * eight-character passcode reaches the enrolment submitter. The submitter's result becomes a lock
 * error, a move to the success screen, or a coded message, and resetState returns to the card
 * details once an error has been shown.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.enrol.EnrolOptionsFetcher
import app.enrol.RcaEnrolmentSubmitter
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.result.DataState
import app.util2.trackScreen
import co.uk.Nationwide.Mobile.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.security.entities.Card
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import javax.inject.Inject

class EnrolmentCardReaderViewModel @Inject constructor(
    private val authenticateWithCardReader: RcaEnrolmentSubmitter,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    stateHandle: SavedStateHandle,
    getEnrolmentData: EnrolOptionsFetcher
) : BaseViewModel() {

    sealed class UiState {
        data object InitialState : UiState()

        data class LockScreenError(val channelLockDuration: Int) : UiState()

        data class InvalidPasscodeError(@StringRes val stringResourceId: Int) : UiState()

        data class CardDetails(
            val card: Card
        ) : UiState()
    }

    private val uiState = MutableStateFlow<UiState>(UiState.InitialState)

    val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()

    /**
     * Set only in init, when the chosen card has an encrypted number, so resetState can rebuild
     * CardDetails later.
     */
    private var selectedCard: Card? = null

    private fun createExceptionHandler() = ErrorHandler()

    init {
        // A missing options object, a missing card list or an out-of-range index all give a null
        // card; for example, index 2 with two cards makes getOrNull return null, which leads to
        // the invalid card message.
        val card = getEnrolmentData.getEnrolOptions()
            ?.rcaFactorDetails
            ?.cards
            ?.getOrNull(stateHandle.get<Int>("cardIndex") ?: 0)

        if (card?.encryptedCardNo == null) {
            showInvalidCardError()
        } else {
            selectedCard = card
            uiState.value = UiState.CardDetails(card)
        }
        // The indicator is hidden here whether or not a valid card was found.
        mutableUiState.value = DataLoadingState(
            showIndicator = false
        )
    }

    private fun showInvalidCardError() {
        mutableNavigationEvent.value = Event(NavigationCommand.ShowMessage("M011"))
    }

    // Any failure while talking to the card reader service shows the generic error message.
    private inner class ErrorHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            // This hides the indicator turned on in authenticateCard, so it does not stay visible
            // when the submission throws.
            mutableUiState.value = DataLoadingState(showIndicator = false)
            navigator.showMessageByCode("M001")
        }
    }

    fun authenticateCard(encryptedCardNo: String, passcode: String) =
        viewModelScope.launch(createExceptionHandler()) {
            // The indicator stays on only while the submission runs and is hidden again before the
            // result is handled.
            mutableUiState.value = DataLoadingState(showIndicator = true, indicatorText = "")
            val result = authenticateWithCardReader.submitRcaEnrolment(encryptedCardNo = encryptedCardNo, passcode = passcode)
            mutableUiState.value = DataLoadingState(showIndicator = false)
            // An Error passes its code to the navigator, and any other DataState variant is
            // ignored.
            when (result) {
                is DataState.Success -> {
                    // A success carrying a ChannelLockDurationModel shows the lock duration
                    // instead of moving on; any other success payload goes to the enrolment
                    // success screen.
                    when (val data = result.data) {
                        is ChannelLockDurationModel -> {
                            uiState.value = UiState.LockScreenError(data.channelLockDuration)
                        }
                        else -> {
                            navigator.navigate(CardReaderChallengeDirections.toSuccessFragment(AuthenticationJourneyType.ENROLMENT))
                        }
                    }
                }
                is DataState.Error -> navigator.showMessageByCode(result.code)
                else -> Unit
            }
        }

    /**
     * Returns to the card details state (or InitialState when there is no card) so an error that
     * has been shown can be cleared.
     */
    fun resetState() {
        uiState.value = selectedCard?.let { UiState.CardDetails(it) } ?: UiState.InitialState
    }

    fun onSubmitPasscode(
        passcode: String,
        analyticsText: String,
        encryptedCardNo: String
    ) {
        // When the check fails, isPasscodeValid has already set the error state and nothing is
        // submitted.
        if (isPasscodeValid(passcode = passcode)) {
            authenticateCard(
                encryptedCardNo = encryptedCardNo,
                passcode = passcode
            )
        }
    }

    fun trackScreenView() {
        trackScreen(analyticsHelper, "security:rca:cardreader")
    }

    /**
     * Failure sets an InvalidPasscodeError as a side effect, and success leaves the state
     * unchanged; for example, "1234567" (seven characters) gives the count error and "12345678"
     * returns true.
     */
    fun isPasscodeValid(passcode: String): Boolean {
        return when {
            passcode.isEmpty() -> {
                uiState.value = UiState.InvalidPasscodeError(R.string.card_reader_challenge_error_invalid_passcode_empty)
                return false
            }
            passcode.length != 8 -> {
                uiState.value = UiState.InvalidPasscodeError(R.string.card_reader_challenge_error_invalid_passcode_count)
                return false
            }
            else -> {
                true
            }
        }
    }
}
