package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import android.content.Context

import analytics2.AnalyticsTracker

import app.util3.PhoneDialer.callNumber
import app.navigation2.Navigator2
import tracking.trackStateFor

import uk.co.zaldarix.mobile.ui.BaseViewModel

class NotRightMobileNumberViewModel(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    private val context: Context
) : BaseViewModel() {
    /**
     * Runs once per view model instance, so neither recomposition nor a configuration change
     * records this screen state again.
     */
    init {
        analyticsHelper.trackStateFor("security:enrolment:enteronetimecode:nottherightnumber")
    }

    fun callUsClickAction(number: String) {
        callNumber(context, number, analyticsHelper)
    }

    fun onBackAction(): Boolean {
        return navigator.popBackStack3()
    }
}
