/*
 * Holds the state for the screen where the user types a new passnumber a second time to confirm
 * it, then starts the next backend step once both entries match. Keystrokes go through
 * onPassnumberInput into one UiState flow. validateAndProceed then either shows a mismatch dialog
 * or, depending on a saved-state flag, starts registration or the forgotten-passnumber submission.
 * Both of those run in viewModelScope, set isLoading around the backend call, and end by
 * navigating through the shared navigator. After registration, the enrol options choose the next
 * screen, and the passnumber digits to store may be recorded first.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.passnumber.AuthenticationDirections
import app.registration.CustomerRegistrationUseCase
import app.enrol.PassnumberDataStorer
import app.security.hybrid.LoginForgottenPassnumberAuthMethods
import app.security.hybrid.PassnumberChangeEncryptor
import app.di.ChapterDirections
import app.navigation2.Navigator2
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.result.DataState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import uk.co.zaldarix.mobile.bag.security.models.EnrolOptionsResponseModel
import javax.inject.Inject

/**
 * The constructor takes its collaborators from injection, and the SavedStateHandle supplies the
 * first passnumber entry and the journey flag.
 */
internal class ConfirmPassnumberViewModel @Inject constructor(
    val registerCustomerUseCase: CustomerRegistrationUseCase,
    private val navigator: Navigator2,
    private val setPassNumberData: PassnumberDataStorer,
    private val encryptChangedPassnumber: PassnumberChangeEncryptor,
    private val forgottenPassnumberGetAuthMethods: LoginForgottenPassnumberAuthMethods,
    stateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * The defaults describe an empty six-digit entry with the confirm button disabled and no
     * dialog showing.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val inputCount: Int = 6,
        val passnumber: String = "",
        val enableButton: Boolean = false,
        val messageModel: MessageModel? = null,
    )

    /**
     * Every state change goes through update on this private flow, so the screen only ever sees
     * the read-only view below.
     */
    private val mutableUiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = mutableUiState.asStateFlow()
    /**
     * These values are read once at construction and never change while the view model lives.
     */
    private val newPassnumber: String = stateHandle["newPassnumber"] ?: ""
    private val isForgottenPassnumberRedesignJourney: Boolean =
        stateHandle["isForgottenPassnumberRedesignJourney"] ?: false

    fun onPassnumberInput(input: String) {
        // An empty string also passes this check, because all is true for no characters, so
        // clearing the field resets the entry.
        val isInputValidAndInRange = mutableUiState.value.inputCount >= input.length && input.all { it.isDigit() }

        // Rejected input leaves the state untouched. With the default count of 6, "1234" is stored
        // with the button off, "123456" turns it on, and "1234567" or "12a4" is ignored.
        if (isInputValidAndInRange) {
            mutableUiState.update { uiState ->
                uiState.copy(
                    passnumber = input,
                    enableButton = input.length == uiState.inputCount,
                )
            }
        }
    }

    fun validateAndProceed() {
        // The typed entry is compared with the passnumber saved in state. Only an exact string
        // match moves on.
        if (mutableUiState.value.passnumber == newPassnumber) {
            if (isForgottenPassnumberRedesignJourney) {
                submitForgottenPassnumber()
            } else {
                registerCustomer()
            }
        } else {
            // On a mismatch the dialog's primary action pops back one screen and then clears the
            // entry, so the user types both passnumbers again.
            mutableUiState.update {
                it.copy(
                    messageModel = MessageModel(
                        title = "Please try again",
                        body = "Sorry, the two passnumbers need to match. " +
                            "Make sure you tap in the same number both times.",
                        primaryButtonText = "Try again",
                        primaryButtonAction = {
                            navigator.popBackStack3()
                            dismissDialog()
                        },
                        messageType = MessageType2.ErrorType("M454", "user"),
                        dismissDialog = ::dismissDialog,
                    ),
                )
            }
        }
    }

    /**
     * This clears the typed digits and the button along with the message, so the next attempt
     * starts empty.
     */
    private fun dismissDialog() {
        mutableUiState.update {
            it.copy(
                passnumber = "",
                enableButton = false,
                messageModel = null,
            )
        }
    }

    fun registerCustomer() {
        viewModelScope.launch {
            // The passnumber is read after the loading flag is set, inside the coroutine, so it
            // holds whatever was stored when the coroutine ran.
            mutableUiState.update { it.copy(isLoading = true) }
            val passnumber = mutableUiState.value.passnumber
            val registrationResult = registerCustomerUseCase.registerWithPassword(passnumber)
            // Loading is cleared before routing. Any DataState other than Success or Error is
            // ignored and leaves the user on this screen.
            mutableUiState.update { it.copy(isLoading = false) }
            when (registrationResult) {
                is DataState.Success ->
                    when (val data = registrationResult.data) {
                        is EnrolOptionsResponseModel -> routeFromEnrolOptions(data)
                        is ChannelLockDurationModel ->
                            navigator.navigateToDirections(
                                ConfirmPassnumberScreenDirections
                                    .actionToTimeLockErrorFragment(data.channelLockDuration)
                                    .setIsRCAJourney(false),
                            )
                        else -> {
                            // A success whose data is neither enrol options nor a lock duration is
                            // sent to the registration error screen.
                            navigator.navigateToDirections(
                                ConfirmPassnumberScreenDirections.actionToRegistrationErrorScreen(
                                    "M011",
                                ),
                            )
                        }
                    }
                is DataState.Error -> navigator.navigateToDirections(
                    ConfirmPassnumberScreenDirections.actionToRegistrationErrorScreen(
                        registrationResult.code,
                    ),
                )
                else -> Unit
            }
        }
    }

    fun routeFromEnrolOptions(enrolOptionsResponseModel: EnrolOptionsResponseModel) {
        val passnumberDetails = enrolOptionsResponseModel.passnumberFactorDetails
        val smsDetails = enrolOptionsResponseModel.smsOtpFactorDetails
        val rcaDetails = enrolOptionsResponseModel.rcaFactorDetails

        // The first matching branch wins, so passnumber plus SMS takes priority over the card
        // reader route.
        val directions = when {
            enrolOptionsResponseModel.passnumberSmsOtpMethodAvailable &&
                passnumberDetails?.available == true &&
                smsDetails?.available == true -> {
                // The passnumber positions are stored before navigation, so the next chapter can
                // use them.
                requestPassnumberPositions(enrolOptionsResponseModel)
                ConfirmPassnumberScreenDirections.actionToVerifyYourDeviceChapterScreen()
            }
            enrolOptionsResponseModel.rcaMethodAvailable && rcaDetails?.available == true ->
                ChapterDirections.registrationCardReaderAction()
            // This branch matches only when SMS details exist and are marked unavailable. Missing
            // SMS details fall through to the error screen.
            smsDetails?.available == false ->
                ConfirmPassnumberScreenDirections.actionToLetUsKnowYourMobileNumberFragment()
            else -> ConfirmPassnumberScreenDirections.actionToRegistrationErrorScreen("M011")
        }
        navigator.navigateToDirections(directions)
    }

    fun requestPassnumberPositions(enrolOptionsResponseModel: EnrolOptionsResponseModel) {
        val details = enrolOptionsResponseModel.passnumberFactorDetails
        // Each position is a digit character code naming a 1-based index into the new passnumber
        val positions =
            details
                ?.positions
                ?.map {
                    // For example, a position code of 51 gives '3' and index 2. With a new
                    // passnumber of 482915 that yields 2. An index outside the passnumber yields
                    // 0, and missing positions give three zeros.
                    newPassnumber.getOrNull(
                        it
                            .toInt()
                            .toChar()
                            .digitToInt() - 1,
                    )?.digitToInt() ?: 0
                } ?: listOf(0, 0, 0)
        setPassNumberData.storePassnumberData(positions, false)
    }

    fun submitForgottenPassnumber() {
        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true) }
            // If encryption returns null, the backend call and navigation are skipped entirely.
            encryptChangedPassnumber
                .encryptChangedPassnumber(
                    passnumber = mutableUiState.value.passnumber,
                )?.let { encryptedPassnumber ->
                    val statusResponse =
                        forgottenPassnumberGetAuthMethods.getForgottenPassnumberAuthMethods(
                            encryptedPassnumber,
                        )
                    mutableUiState.update { it.copy(isLoading = false) }
                    when (statusResponse) {
                        is DataState.Success -> {
                            navigator.navigateToDirections(
                                AuthenticationDirections.actionToSelfieChapter(
                                    AuthenticationJourneyType.FORGOTTEN_PASSNUMBER,
                                ),
                            )
                        }

                        else -> {
                            // Any state other than Success shows the code-based message instead of
                            // moving on.
                            navigator.showMessageByCode("M011")
                        }
                    }
                }
            // This clears loading on both paths, including the one where encryption returned null.
            mutableUiState.update { it.copy(isLoading = false) }
        }
    }
}
