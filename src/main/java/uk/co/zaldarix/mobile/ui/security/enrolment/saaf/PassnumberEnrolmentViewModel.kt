package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import analytics2.AnalyticsTracker
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.enrol.EnrolOptionsFetcher
import app.enrol.PassnumberDataStorer
import app.util2.trackScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.util3.DialogStyle
import app.util3.ErrorMessage
import navigation.Navigator
import app.enrolment.EnrolmentService
import app.result.DataState
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * ViewModel for the Passnumber Enrolment Journey.
 *
 * On initialization, it retrieves the enrolment options and extracts the positions
 * of the passnumber characters required from the user.
 *
 * If a passcode is entered, it checks the available enrolment methods (selfie or SMS OTP)
 * and stores the passcode data, navigating to the appropriate next step.
 *
 * If the "Forgotten Passcode" button is clicked, it navigates to the
 * forgotten passnumber journey.
 *
 * @param context The context used to read resources.
 * @param analyticsHelper Helper for sending analytics events.
 * @param getEnrolmentData Use case to get enrolment options, including passnumber details.
 * @param setPassnumberData Use case to store the entered passnumber data.
 * @param navigator Helper for handling navigation actions.
 * @param requestOTPUseCase Use case to trigger an SMS One-Time Passcode (OTP).
 */
class PassnumberEnrolmentViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val analyticsHelper: AnalyticsTracker,
    private val getEnrolmentData: EnrolOptionsFetcher,
    private val setPassnumberData: PassnumberDataStorer,
    private val navigator: Navigator,
    private val requestOTPUseCase: EnrolmentService,
) : BaseViewModel() {
    private val resources = context.resources
    private val _uiState = MutableStateFlow<UiState>(UiState.Initial)
    val uiState = _uiState.asStateFlow()

    /**
     * Assigned only in init, and only when positions are present. Otherwise the error page is
     * shown and these stay unset.
     */
    private lateinit var unsortedPassnumberPosition: List<Char>
    private lateinit var sortedPassnumberPositionData: List<Char>

    init {
        // Plain let rather than ?.let, so a null from missing enrolment data or missing positions
        // reaches the else branch.
        getEnrolmentData.getEnrolOptions()?.passnumberFactorDetails?.positions.let { positions ->
            if (positions != null) {
                unsortedPassnumberPosition = positions.map { it.toChar() }
                sortedPassnumberPositionData = unsortedPassnumberPosition.sorted()
                // M493 shows the one-change-left dialog over the screen, and passnumber entry
                // still goes ahead.
                if (getEnrolmentData.getEnrolOptions()?.customerWarningMessage == "M493") {
                    navigator.showMessage(buildOneChangeLeftDialog())
                }
            } else {
                navigateToErrorPage()
            }
        }
    }

    fun onPasscodeEntered(passcode: List<Int>) {
        // Map the digits entered in sorted position order back to the order the API expects
        val sortedPassnumbers = sortedPassnumberPositionData.zip(passcode)
        // Example: positions ['3','1','5'] sort to ['1','3','5']. Entered [7,2,9] pairs as 1→7,
        // 3→2 and 5→9, so the API gets [2,7,9]. A position with no digit is dropped, and with
        // duplicate positions the first match wins.
        val unsortedPassnumbers =
            unsortedPassnumberPosition.mapNotNull { i -> sortedPassnumbers.find { it.first == i }?.second }
        submitPassnumber(unsortedPassnumbers)
    }

    val sortedPositions: List<Char>
        get() = sortedPassnumberPositionData

    fun onContinueClicked() {
        // Without enrolment data the forgotten journey is not opened, and M011 is shown instead.
        getEnrolmentData.getEnrolOptions()?.let {
            navigator.navigateTo(PassnumberEnrolmentDirections.toForgottenPassnumberGraph())
        } ?: navigator.showMessageByCode("M011")
    }

    private fun navigateToErrorPage() {
        navigator.showMessageByCode("M011")
    }

    @VisibleForTesting
    fun submitPassnumber(unsortedPassCodeForAPI: List<Int>) {
        // Selfie wins when both methods are available. The second argument to setPassnumberData is
        // true only on the selfie path.
        when {
            getEnrolmentData.getEnrolOptions()?.passnumberSelfieMethodAvailable == true -> {
                setPassnumberData.storePassnumberData(unsortedPassCodeForAPI, true)
                navigator.navigateTo(
                    PassnumberEnrolmentDirections
                        .toSelfiePrepare()
                        .setIsEnrolmentJourney(true),
                )
            }

            getEnrolmentData.getEnrolOptions()?.passnumberSmsOtpMethodAvailable == true -> {
                // The data is stored before the OTP request, so it is kept even if the request
                // fails.
                setPassnumberData.storePassnumberData(unsortedPassCodeForAPI, false)

                viewModelScope.launch {
                    _uiState.value = UiState.Loading
                    val otpResult = requestOTPUseCase.requestVerification()
                    // Loading is cleared before either outcome, so the entry screen is back when
                    // M011 is shown. Any result other than Success counts as a failure.
                    _uiState.value = UiState.Initial

                    if (otpResult is DataState.Success) {
                        navigator.navigateTo(PassnumberEnrolmentDirections.toOneTimeCode(true))
                    } else {
                        navigator.showMessageByCode("M011")
                    }
                }
            }

            else -> navigator.showMessageByCode("M011")
        }
    }

    fun trackScreenView() {
        analyticsHelper.trackScreen(
            "security:passnumber",
        )
    }

    private fun buildOneChangeLeftDialog(): ErrorMessage =
        ErrorMessage(
            isPopUp = true,
            type = DialogStyle.DialogAnimation.POP02,
            code = "M493",
            category = "business",
            title = resources.getString(R.string.terms_and_conditions_dialog_one_change_left_title),
            body = resources.getString(R.string.terms_and_conditions_dialog_one_change_left_message),
            primaryButtonText = resources.getString(R.string.terms_and_conditions_dialog_one_change_left_button),
        )

    sealed class UiState {
        data object Initial : UiState()

        data object Loading : UiState()
    }
}
