/*
 * Drives a registration screen where the user enters a one-time code. At construction it reads a
 * stored verify response and picks SMS or email wording for the subtitle and support link, or
 * shows message M011 when there is no response or it cannot be used. The screen reads a single
 * immutable UiState from uiStateFlow, and onOtpChanged, submitOtp, showSlowArrivalDialog and
 * onNotRightMobileNumber each replace that state through update. submitOtp checks the code's
 * format locally, then verifies it in viewModelScope and either navigates to the success route or
 * turns the failure code into a dialog, a full-screen error or message M001.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.error.ErrorMessageModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.lookup.VerifyResponseProvider
import app.message.ui.MessageModel
import message.MessageType
import navigation.Navigator
import otp.errors.OtpErrorMapper
import app.registration.RegistrationOtcVerifier
import registrationFlow.RegistrationOtcNavigation
import app.result.DataState
import app.result.code
import app.util2.removeWhitespace
import uk.co.zaldarix.mobile.bag.customer.enums.OTCCommunicationChannel
import app.util3.TextFormatter
import app.util3.isPlateCode
import javax.inject.Inject

class RegistrationOTCViewModel @Inject constructor(getIdentifyCustomerByAccountResponse: VerifyResponseProvider, private val navigator: Navigator, private val verifyOTC: RegistrationOtcVerifier, stateHandle: SavedStateHandle, private val oneTimeCodeFullScreenErrorMapper: OtpErrorMapper): ViewModel() {

    /**
     * Read once from SavedStateHandle, and a missing key counts as false. It is copied into
     * UiState only in the SMS and email branches of init.
     */
    private val maxAttemptReached = stateHandle.get<Boolean>("maxAttemptReached") ?: false

    /**
     * Both fields are set only in init. For email, sentViaSms stays false, which selects the email
     * wording in buildSlowArrivalDialog and onNotRightMobileNumber.
     */
    private var maskedMobileNumber = ""
    private var sentViaSms = false

    /**
     * Only this class writes the state; the screen sees the read-only view exposed as uiStateFlow.
     */
    private val uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()

    init {
        // When getVerifyResponse returns null, the elvis at the end of this block shows M011 and
        // the state keeps its defaults.
        getIdentifyCustomerByAccountResponse.getVerifyResponse()?.let { verifyResponse ->
            if (verifyResponse.otcChannel == OTCCommunicationChannel.SMS && verifyResponse.obfuscatedMobileNumber != null) {
                sentViaSms = true
                // Swaps the xx-xxx marker for "** ***", the separator that describeMaskedNumber
                // later splits on.
                maskedMobileNumber = verifyResponse.obfuscatedMobileNumber.replace("xx-xxx", "** ***")
                uiState.update {
                    it.copy(
                        otpSubTitle = "We have sent it to $maskedMobileNumber.",
                        otpSubTitleAccessibilityDescription = "We have sent it to ${describeMaskedNumber(maskedMobileNumber)}.",
                        contactSupportOption = "Not the right mobile number?",
                        isMaxAttemptsReached = maxAttemptReached
                    )
                }
            } else if (verifyResponse.otcChannel != OTCCommunicationChannel.Email) {
                // Reached for any channel other than email, and also for an SMS response whose
                // masked number is null, because that case fails the first check.
                navigator.showMessageByCode("M011")
            } else {
                uiState.update {
                    it.copy(
                        otpSubTitle = "We have sent it to your email address. Please check your emails including your junk or spam folder.",
                        contactSupportOption = "What if I can't access my email?",
                        isMaxAttemptsReached = maxAttemptReached
                    )
                }
            }
        } ?: navigator.showMessageByCode("M011")
    }

    /**
     * The two variants differ only in wording. In both, the secondary action closes the dialog and
     * then pops the back stack.
     */
    private fun buildSlowArrivalDialog(): MessageModel {
        return if (sentViaSms) MessageModel(
            title = "Your one-time code can take a couple of minutes to arrive.",
            body = "Make sure you\u2019ve got a good mobile signal. If you have and your code hasn\u2019t arrived in a couple of minutes, try requesting a new code.",
            primaryButtonText = "Cancel",
            primaryButtonAction = this::dismissDialog,
            secondaryButtonText = "Request a new code",
            secondaryButtonAction = {
                dismissDialog()
                popBack()
            },
            dismissDialog = this::dismissDialog,
            messageType = MessageType.InformationType
        ) else MessageModel(
            title = "Your one-time code can take a couple of minutes to arrive",
            body = "Make sure you've got a good mobile data signal or you're connected to a strong Wi-Fi signal. If you are, and your code hasn't arrived after a couple of minutes, try requesting a new code.",
            primaryButtonText = "Cancel",
            primaryButtonAction = this::dismissDialog,
            secondaryButtonText = "Request a new code",
            secondaryButtonAction = {
                dismissDialog()
                popBack()
            },
            dismissDialog = this::dismissDialog,
            messageType = MessageType.InformationType
        )
    }

    /**
     * Handles a failed verification by its code. M420 clears the entered code and shows a
     * dismissible dialog. M430 and M431 set a full-screen error from the mapper, whose primary
     * action navigates home. Any other code, or a null code, shows M001.
     */
    private fun showErrorForCode(code: String?) {
        if (code != null) {
            when (code) {
                "M420" -> {
                    uiState.update {
                        it.copy(
                            otp = "",
                            messageModel = MessageModel(
                                title = "The code you\u2019ve entered is incorrect",
                                body = "Please try again",
                                primaryButtonText = "OK",
                                primaryButtonAction = this::dismissDialog,
                                dismissDialog = this::dismissDialog,
                                messageType = MessageType.InformationType
                            )
                        )
                    }
                    // Returning here skips the M001 fallback below the when block.
                    return
                }
                "M430", "M431" -> {
                    uiState.update {
                        it.copy(
                            errorMessageModel = oneTimeCodeFullScreenErrorMapper(
                                errorCode = code,
                                onPrimaryAction = {
                                    navigator.navigateHome(true)
                                },
                                onSecondaryAction = {}
                            )
                        )
                    }
                    return
                }
            }

            navigator.showMessageByCode("M001")
        } else {
            navigator.showMessageByCode("M001")
        }
    }

    private fun dismissDialog() {
        uiState.update { it.copy(messageModel = null) }
    }

    /**
     * Splits on the mask and spaces each side with TextFormatter.spaceDigits. For example, "07**
     * ***89" gives the parts "07" and "89". If the mask is absent, split returns the whole string
     * as one part and the ending becomes empty.
     */
    fun describeMaskedNumber(maskedNumber: String): String {
        val maskedNumberPortions = maskedNumber.split("** ***")
        val startNumbers = maskedNumberPortions.getOrNull(0)?.let { TextFormatter.spaceDigits(it) } ?: ""
        val endNumbers = maskedNumberPortions.getOrNull(1)?.let { TextFormatter.spaceDigits(it) } ?: ""
        return "your number starting with $startNumbers and ending with $endNumbers"
    }

    fun popBack(): Boolean { return navigator.popBackStack() }

    fun submitOtp() {
        // isPlateCode decides whether the network call is made. A failing code only sets
        // showInlineError, and the next onOtpChanged clears it.
        if (uiState.value.otp.isPlateCode()) {
            uiState.update { it.copy(loading = true) }
            viewModelScope.launch {
                // Reads otp from the state at the time the coroutine runs. loading is cleared
                // before the branch, so both outcomes leave the spinner off.
                val result = verifyOTC.verifyOtc(uiState.value.otp)
                uiState.update { it.copy(loading = false) }
                if (result is DataState.Success) {
                    navigator.navigate(RegistrationOtcNavigation.toOneTimeCodeSuccess())
                } else {
                    showErrorForCode(result.code)
                }
            }
        } else {
            uiState.update { it.copy(showInlineError = true) }
        }
    }

    /**
     * Also clears loading, so the spinner is hidden while this dialog is shown.
     */
    fun showSlowArrivalDialog() {
        uiState.update {
            it.copy(
                loading = false,
                messageModel = buildSlowArrivalDialog()
            )
        }
    }

    fun onOtpChanged(otp: String) {
        // Stores the code normalised, with whitespace removed and letters uppercased, so " ab 12 "
        // becomes "AB12". Any edit also hides the inline error.
        uiState.update { it.copy(otp = otp.removeWhitespace().uppercase(), showInlineError = false) }
    }

    /**
     * Serves both channels. For SMS it navigates to the not-right-number route. For email it shows
     * a dialog whose primary action closes the dialog and opens the Internet Bank registration
     * page through navigator.openUrl.
     */
    fun onNotRightMobileNumber() {
        if (sentViaSms) {
            navigator.navigate(RegistrationOtcNavigation.toNotRightMobileNumber())
        } else {
            uiState.update {
                it.copy(
                    messageModel = MessageModel(
                        body = "If you can't access your email right now, you'll need to register for digital banking through our Internet Bank. Please note this will take you out of the app.",
                        primaryButtonText = "Take me to the Internet Bank",
                        primaryButtonAction = {
                            dismissDialog()
                            navigator.openUrl("https://onlinebanking.example/Registration/CustomerSelfRegistration")
                        },
                        secondaryButtonText = "Cancel",
                        secondaryButtonAction = this::dismissDialog,
                        dismissDialog = this::dismissDialog,
                        messageType = MessageType.InformationType
                    )
                )
            }
        }
    }

    /**
     * The one snapshot the screen renders. messageModel holds a dialog and errorMessageModel a
     * full-screen error, and each is null when none is shown. otpSubTitleAccessibilityDescription
     * is set only on the SMS path.
     */
    data class UiState(
        val otpSubTitle: String = "",
        val otpSubTitleAccessibilityDescription: String? = null,
        val contactSupportOption: String = "",
        val otp: String = "",
        val showInlineError: Boolean = false,
        val loading: Boolean = false,
        val messageModel: MessageModel? = null,
        val isMaxAttemptsReached: Boolean = false,
        val errorMessageModel: ErrorMessageModel? = null
    )
}
