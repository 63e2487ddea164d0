/*
 * Drives the screen where a user enters a one-time code sent by text message to the mobile number
 * held in the enrolment options. All screen data lives in one UiState held by a private
 * MutableStateFlow and exposed read-only. Each change writes a new copy of that state.
 * authenticate submits the entered code and then routes to a success, time-lock or error
 * destination, or shows a dialog. resendOTP, showResendDialog and the error dialogs set or clear
 * messageModel, and each dialog's buttons call back into this class to dismiss it, resend or open
 * the service availability link.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.di.ChapterDirections
import app.enrol.EnrolOptionsFetcher
import app.enrol.OtpEnrolmentSubmitter
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.result.DataState
import app.util2.Analytics
import app.util3.isPlateCode
import app.util3.spaceDigits
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import otp.OneTimeCodeChecker
import otp.OneTimeCodeResender
import otp.errors.ErrorDialogFactory
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class OneTimeCodeViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val analyticsHelper: AnalyticsTracker,
    @ApplicationContext private val context: Context,
    getEnrolmentData: EnrolOptionsFetcher,
    val resendOTPUseCase: OneTimeCodeResender,
    private val isMaxOTPReachedUseCase: OneTimeCodeChecker,
    private val authenticateWithOneTimeCodeUseCase: OtpEnrolmentSubmitter,
    private val oneTimeCodeMessageModel: ErrorDialogFactory,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * Read from the navigation arguments and nullable; only an explicit true changes the back
     * navigation in navigateBackFromOtp.
     */
    private val isFromEnrolmentJourney: Boolean? = savedStateHandle["isFromEnrolmentJourney"]
    data class UiState(
        val maskedPhoneNumber: String = "",
        val otp: String = "",
        val loading: Boolean = false,
        val showError: Boolean = false,
        val messageModel: MessageModel? = null,
        val notMyNumberAccessibilityDescription: String = "",
        val isMaxAttemptsReached: Boolean = false
    )

    /**
     * Codes that handleErrorCode sends to the dedicated error screen; any other error code is
     * shown as a dialog instead.
     */
    private val errorCodes = listOf("M495", "M496", "M497", "M498", "M499", "M494", "M011")
    private val _uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        Analytics.trackScreen(analyticsHelper, "security:enrolment:onetimecode")
        /**
         * Either a missing options object or a missing mobile number leads to the M011 message,
         * and the state then keeps its empty defaults.
         */
        val otpPhone = getEnrolmentData.getEnrolOptions()?.smsOtpFactorDetails?.mobileNumber
        if (otpPhone == null) {
            navigator.showMessageByCode("M011")
        } else {
            _uiState.update {
                it.copy(
                    maskedPhoneNumber = otpPhone,
                    isMaxAttemptsReached = isMaxOTPReachedUseCase.isAvailable()
                )
            }
            // Also fills in the accessibility description of the masked number
            otpDescription()
        }
    }

    fun mobileNumberHint(): String {
        // The masked number is split around the masking text, so a number like "07** ***123"
        // yields "07" and "123". A number without that text leaves the second part empty, and the
        // description then ends with an empty string.
        val phoneNumberArray = uiStateFlow.value.maskedPhoneNumber.split("** ***")
        val firstDigits = phoneNumberArray.getOrNull(0)?.spaceDigits() ?: ""
        val secondDigits = phoneNumberArray.getOrNull(1)?.spaceDigits() ?: ""
        // Stores the description in state as a side effect, so the later read returns the updated
        // value.
        _uiState.update {
            it.copy(notMyNumberAccessibilityDescription = "your number starting with $firstDigits and ending with $secondDigits")
        }
        return uiStateFlow.value.notMyNumberAccessibilityDescription
    }

    fun setOtp(otp: String) {
        // Editing the code hides any validation error left over from the last attempt.
        _uiState.value = _uiState.value.copy(otp = otp, showError = false)
    }

    fun navigateToMobileNumber() {
        navigator.navigateToNativeDirections(OneTimeCodeFragmentDirections.actionToNotRightMobileNumberFragment())
    }

    fun authenticate() = viewModelScope.launch {
        // A code that fails isPlateCode only sets showError; the submitter is not called and
        // loading is never set.
        if (!_uiState.value.otp.isPlateCode()) {
            _uiState.value = _uiState.value.copy(showError = true)
            return@launch
        }

        _uiState.value = _uiState.value.copy(loading = true)
        val result = authenticateWithOneTimeCodeUseCase.submitOtpEnrolment(
            uiStateFlow.value.otp
        )
        // Loading is cleared before branching, so navigation and dialogs never start while loading
        // is still true.
        _uiState.value = _uiState.value.copy(loading = false)
        when (result) {
            is DataState.Success -> {
                handleChannelLockOrSuccess(
                    result.data
                )
            }

            is DataState.Error -> handleErrorCode(
                result
                    .code
            )

            else -> Unit
        }
    }

    fun resendOTP() = viewModelScope.launch {
        // Clearing messageModel closes the resend dialog whose secondary button starts this call.
        _uiState.value = _uiState.value.copy(loading = true, messageModel = null)
        val result = resendOTPUseCase.resendOneTimeCode()

        when (result) {
            is DataState.Success -> {
                _uiState.value = _uiState.value.copy(
                    loading = false,
                    isMaxAttemptsReached = result.data.smsResendsRemaining == 0
                )
                // Also clears showError, so the user starts again with an empty code.
                setOtp("")
            }

            else -> showTechnicalErrorDialog()
        }
    }

    /**
     * The response is untyped. Only a ChannelLockDurationModel leads to the time-lock screen,
     * carrying its duration. Anything else, null included, counts as success.
     */
    fun handleChannelLockOrSuccess(responseModel: Any?) {
        if (responseModel is ChannelLockDurationModel) {
            navigator.navigateToNativeDirections(
                ChapterDirections.timeLockErrorAction(
                    responseModel.channelLockDuration
                )
            )
        } else {
            navigator.navigateToNativeDirections(OneTimeCodeFragmentDirections.actionToOneTimeCodeSuccessFragment())
        }
    }

    /**
     * Calls mobileNumberHint, so it also refreshes the accessibility description in state.
     */
    fun otpDescription() = context.resources.getString(R.string.otp_description, mobileNumberHint())

    fun navigateBackFromOtp() {
        // Null is handled the same as false.
        if (isFromEnrolmentJourney == true) {
            navigator.popBackStackTo(
                R.id.passnumberEnrolmentFragment,
                true
            )
        } else {
            navigator.popBackStack3()
        }
    }

    fun showResendDialog() {
        // The visible body shows the raw masked number, while the accessibility body uses the
        // spoken hint. The primary button only dismisses, and the secondary button starts a
        // resend.
        _uiState.value = _uiState.value.copy(
            loading = false,
            messageModel = MessageModel(
                title = context.resources.getString(R.string.otp_resend_title),
                body =
                context.resources.getString(
                    R.string.otp_resend_description,
                    _uiState.value
                        .maskedPhoneNumber
                ),
                bodyAccessibility =
                context.resources.getString(
                    R.string.otp_resend_description,
                    mobileNumberHint()
                ),
                primaryButtonText = context.resources.getString(
                    R.string.otp_resend_primary_button_text
                ),
                primaryButtonAction = {
                    dismissDialog()
                },
                secondaryButtonText =
                context.resources.getString(
                    R.string
                        .otp_resend_secondary_button_text
                ),
                secondaryButtonAction = {
                    resendOTP()
                },
                dismissDialog = {
                    dismissDialog()
                },
                messageType = MessageType2.InformationType
            )
        )
    }

    /**
     * Leaves the loading flag untouched; authenticate has already cleared it before reaching this
     * path.
     */
    fun showErrorDialog(errorCode: String) {
        _uiState.value = _uiState.value.copy(
            messageModel =
            oneTimeCodeMessageModel.invoke(
                errorCode,
                { dismissDialog() },
                { dismissDialog() },
                {
                    // Closes the dialog before opening the link, so it is not still showing when
                    // the user returns.
                    dismissDialog()
                    navigator.openUrl(
                        context.resources.getString(R.string.service_availability)
                    )
                }
            )
        )
    }

    fun showTechnicalErrorDialog() {
        // Here the primary button opens the service availability link without dismissing the
        // dialog. Only the secondary button and the dismiss action clear it.
        _uiState.value = _uiState.value.copy(
            loading = false,
            messageModel =
            MessageModel(
                title = context.resources.getString(R.string.technical_error_title),
                body =
                context.resources.getString(
                    R.string
                        .technical_error_body
                ),
                primaryButtonText =
                context.resources.getString(
                    R.string.technical_error_primary_button_text
                ),
                primaryButtonAction = {
                    navigator.openUrl(
                        context.resources.getString(
                            R.string.service_availability
                        )
                    )
                },
                secondaryButtonText =
                context.resources.getString(
                    R.string
                        .technical_error_secondary_button_text
                ),
                secondaryButtonAction = {
                    dismissDialog()
                },
                dismissDialog = { dismissDialog() },
                messageType = MessageType2.ErrorType("M001", "system")
            )
        )
    }

    private fun handleErrorCode(it: String) {
        // The matched code is passed to the error screen so that screen can tell the codes apart.
        if (errorCodes.contains(it)) {
            navigator.navigateToNativeDirections(
                OneTimeCodeFragmentDirections.actionToOneTimeCodeErrorFragment(
                    it
                )
            )
        } else showErrorDialog(it)
    }

    private fun dismissDialog() {
        // Used by every dialog callback; setting messageModel to null is what removes the dialog
        // from the screen.
        _uiState.value = _uiState.value.copy(messageModel = null)
    }
}
