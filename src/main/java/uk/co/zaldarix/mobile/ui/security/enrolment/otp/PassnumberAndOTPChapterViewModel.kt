/*
 * Backs a chapter screen in security enrolment and turns its button presses into navigation. When
 * the view model is built, it reads the enrol options once to decide whether the SMS one-time code
 * route is open, and it logs a screen view. onContinueClicked relies on that cached flag.
 * continueEnrolment asks the fetcher again on every call and shows the message with code M011 when
 * no options come back.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import analytics2.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import app.enrol.EnrolOptionsFetcher
import javax.inject.Inject
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackScreen

@HiltViewModel
class PassnumberAndOTPChapterViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    private val getEnrolmentData: EnrolOptionsFetcher
) : BaseViewModel() {

    /**
     * Worked out once at construction, so later changes to the enrol options are not seen. A null
     * options result gives false, and both flags must be true: for example, RCA available but SMS
     * OTP not gives false.
     */
    private val _isSmsOtpAvailable: Boolean
 = getEnrolmentData.getEnrolOptions()?.let { enrolOptionsModel ->
        enrolOptionsModel.rcaMethodAvailable && enrolOptionsModel.passnumberSmsOtpMethodAvailable
 } ?: false

    init {
        // Logged once per view model instance, so the screen view is not logged again when the
        // view is recreated.
        analyticsHelper.trackScreen("security:enrolment:passnumberandonetimecodechapter")
    }

    /**
     * @return Returns true if both the RCA and the passnumber SMS OTP enrolment methods are
     * available, false otherwise.
     */
    val isSmsOtpAvailable: Boolean
        get() = _isSmsOtpAvailable

    fun onContinueClicked() {
        // When the flag is false, the click is ignored without any message.
        if (isSmsOtpAvailable) {
            navigateToOtpEnrolment()
        }
    }

    fun navigateToOtpEnrolment() {
        val action =
            PassnumberAndOTPChapterFragmentDirections.actionToPassnumberEnrolmentFragment()
        navigator.navigateToNativeDirections(action)
    }

    fun onBack() {
        navigator.popBackStack()
    }

    fun continueEnrolment() {
        // Only null is checked here; the method flags used by isSmsOtpAvailable play no part in
        // this choice.
        if (getEnrolmentData.getEnrolOptions() != null) {
            val action =
                PassnumberAndOTPChapterFragmentDirections.actionToForgottenPassnumberNavigationGraph()
            navigator.navigateToNativeDirections(action)
        } else {
            navigator.showMessageByCode("M011")
        }
    }
}
