/*
 * Backs the card reader chapter by turning enrolment options into toolbar state, a one-off warning
 * dialog, or navigation events. It reads the options from the fetcher on every call rather than
 * keeping them. Init sets the toolbar state when options exist; when they are null it raises the
 * generic error and leaves the state at Initial. onContinue picks which card reader screen
 * follows, while the unavailable button goes straight to its own screen.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import app.enrol.EnrolOptionsFetcher
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.util2.trackScreenView
import app.util3.DialogStyle
import app.util3.ErrorMessage

import analytics2.AnalyticsTracker

import co.uk.Nationwide.Mobile.R

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * navigator is only a constructor parameter, used once in init for the dialog. All later
 * navigation goes through the inherited navigation event.
 */
class EnrolmentCardReaderChapterViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val analyticsHelper: AnalyticsTracker,
    private val enrolmentDataUseCase: EnrolOptionsFetcher,
    navigator: Navigator2,
) : BaseViewModel() {
    private val resources: Resources = context.resources
    private val mutableState = MutableStateFlow<UiState>(UiState.Initial)
    val uiStateFlow: StateFlow<UiState> = mutableState.asStateFlow()

    init {
        val enrolmentModel = enrolmentDataUseCase.getEnrolOptions()
        if (enrolmentModel != null) {
            // isVisible mirrors isPassnumberAvailable, so the toolbar back arrow appears exactly
            // when the fragment also wires system back to pop the stack.
            mutableState.value = UiState.Toolbar(
                isVisible = isPassnumberAvailable(),
                icon = R.drawable.ic_arrow_back,
                contentDescription = R.string.back,
            )
            // Show change-remaining warning dialog if customerWarningMessage is M493
            if (enrolmentModel.customerWarningMessage == "M493") {
                navigator.showMessage(buildOneChangeLeftDialog())
            }
        } else {
            showGenericError()
        }
    }

    private fun showGenericError() {
        mutableNavigationEvent.value = Event(NavigationCommand.ShowMessage("M011"))
    }

    fun resolveNavigation() {
        val enrolmentModel = enrolmentDataUseCase.getEnrolOptions()
        if (enrolmentModel == null) {
            showGenericError()
            return
        }

        // Selfie available with neither the passnumber-selfie nor the RCA method leads to
        // no-valid-cards whatever the card count. For example, selfie true, both methods false and
        // two cards still goes there.
        val allowPassnumber = enrolmentModel.selfieFactorDetails?.available == true &&
            !enrolmentModel.passnumberSelfieMethodAvailable &&
            !enrolmentModel.rcaMethodAvailable

        // This is computed before the when, so missing card details raise the generic error even
        // when allowPassnumber is true.
        val cards = enrolmentModel.rcaFactorDetails?.cards ?: run {
            showGenericError()
            return
        }
        val event = when {
            allowPassnumber -> Event(NavigationCommand.ToNative(EnrolmentCardReaderDirections.toNoValidCards()))
            // For example, three cards open the chooser, one card opens the challenge for index 0,
            // and an empty list falls through to no-valid-cards.
            cards.size > 1 -> Event(NavigationCommand.ToNative(EnrolmentCardReaderDirections.toChooseCardReader()))
            cards.size == 1 -> Event(NavigationCommand.ToNative(EnrolmentCardReaderDirections.toEnrolmentCardReaderChallenge(0)))
            else -> Event(NavigationCommand.ToNative(EnrolmentCardReaderDirections.toNoValidCards()))
        }
        mutableNavigationEvent.value = event
    }

    fun isPassnumberAvailable(): Boolean {
        val enrolmentModel = enrolmentDataUseCase.getEnrolOptions()
        // Null options yield false, because null == true is false.
        return enrolmentModel?.let {
            it.passnumberSelfieMethodAvailable || it.passnumberSmsOtpMethodAvailable
        } == true
    }

    fun navigateToUnavailable() {
        mutableNavigationEvent.value =
            Event(NavigationCommand.ToNative(EnrolmentCardReaderDirections.toCardReaderChallengeUnavailable()))
    }

    /**
     * Title, body and button text come from the application context's resources captured at
     * construction.
     */
    fun buildOneChangeLeftDialog(): ErrorMessage = ErrorMessage(
        isPopUp = true,
        type = DialogStyle.DialogAnimation.POP02,
        code = "M493",
        category = "business",
        title = resources.getString(R.string.terms_and_conditions_dialog_one_change_left_title),
        body = resources.getString(R.string.terms_and_conditions_dialog_one_change_left_message),
        primaryButtonText = resources.getString(R.string.terms_and_conditions_dialog_one_change_left_button),
    )

    fun onContinue() {
        resolveNavigation()
    }

    fun trackScreenView() {
        analyticsHelper.trackScreenView("security:enrolment:rca:chapter")
    }

    sealed class UiState {
        object Initial : UiState()
        data class Toolbar(
            val isVisible: Boolean,
            @DrawableRes val icon: Int,
            @StringRes val contentDescription: Int,
        ) : UiState()
    }
}
