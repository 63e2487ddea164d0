/*
 * Shows a pause after an account is found, then chooses the next screen. On creation it waits
 * three seconds in viewModelScope, logs an analytics event that depends on the isAccountLookup
 * flag, and navigates. If the view model is cleared during the wait, the scope is cancelled and
 * nothing is logged or navigated.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.WeFoundYourAccountDirections
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.lookup.VerifyResponseProvider
import app.navigation2.Navigator2
import analytics2.AnalyticsTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.trackEvent
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class WeFoundYourAccountViewModel @Inject constructor(
    analyticsHelper: AnalyticsTracker,
    private val getIdentifyCustomerByAccountResponse: VerifyResponseProvider,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * A missing key falls back to false, which takes the no-lookup branch straight to terms and
     * conditions.
     */
    private val isAccountLookup = savedStateHandle.get<Boolean>("isAccountLookup") ?: false

    init {
        viewModelScope.launch {
            delay(3000)
            if (isAccountLookup) {
                analyticsHelper.trackEvent("security:enrolment:identify:accountlookup:accountfound")
                // A null verify response shows the not-found message. A non-null one goes to
                // registration when isNotRegistered is true, otherwise to terms.
                getIdentifyCustomerByAccountResponse.getVerifyResponse()?.let {
                    if (it.isNotRegistered) {
                        navigator.navigateToNativeDirections(WeFoundYourAccountDirections.toRegistrationNavigationGraph())
                    } else {
                        navigateToTermsAndConditions()
                    }
                } ?: run {
                    navigateToAccountNotFound()
                }
            } else {
                analyticsHelper.trackEvent("security:enrolment:identify:customernolookup:accountfound")
                navigateToTermsAndConditions()
            }
        }
    }

    private fun navigateToAccountNotFound() {
        // This shows a message by code rather than navigating to a screen.
        navigator.showMessageByCode("M011")
    }

    private fun navigateToTermsAndConditions() {
        navigator.navigate(WeFoundYourAccountDirections.toTermsAndConditions())
    }
}
