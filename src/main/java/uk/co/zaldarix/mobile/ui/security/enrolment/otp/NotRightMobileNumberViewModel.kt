/*
 * Backs the not-right-number screen: it records an analytics state once when created, dials a
 * tapped number through the shared phone helper, and pops the navigation back stack for the back
 * button.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.content.Context

import analytics2.AnalyticsTracker

import app.util3.PhoneDialer.callNumber
import app.navigation2.Navigator2
import tracking.trackStateFor

import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class NotRightMobileNumberViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    @ApplicationContext private val context: Context
) : BaseViewModel() {
    init {
        analyticsHelper.trackStateFor("security:enrolment:enteronetimecode:nottherightnumber")
    }

    fun callUsClickAction(number: String) {
        callNumber(context, number, analyticsHelper)
    }

    /**
     * The Boolean from the pop is dropped when this is passed as the screen's () -> Unit back
     * callback.
     */
    fun onBackAction(): Boolean {
        return navigator.popBackStack3()
    }
}
