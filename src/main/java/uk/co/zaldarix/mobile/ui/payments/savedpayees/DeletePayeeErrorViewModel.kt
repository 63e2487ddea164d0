/*
 * Carries out the error screen's actions by opening URLs and popping back through the navigator,
 * placing calls through the application context with analytics, and tracking a screen name chosen
 * from a saved-state flag.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import co.uk.Nationwide.Mobile.R
import app.util2.trackScreenView
import app.util3.callNumber
import analytics2.AnalyticsTracker as AnalyticsHelper
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.navigation2.Navigator2 as Navigator
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DeletePayeeErrorViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val analyticsHelper: AnalyticsHelper,
    private val navigator: Navigator,
    state: SavedStateHandle
) : BaseViewModel() {

    /**
     * Null when the argument is absent.
     */
    private val terminated = state.get<Boolean>("isTerminated")

    /**
     * Only an exact true selects the terminate name; false and null both give the error name.
     */
    val screenName: String get() =
        if (terminated == true) {
            "and:payments:savedpayees:deletepayee:terminate"
        } else {
            "and:payments:savedpayees:deletepayee:error"
        }

    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    fun callNumber(number: String) {
        // The application context outlives the screen, so the view model holds no activity
        // reference.
        context.callNumber(number, analyticsHelper)
    }

    fun navigateBack() {
        navigator.popBackStackTo(R.id.savedPayeeDetailsFragment, true)
    }

    fun trackScreenView() {
        analyticsHelper.trackScreenView(screenName)
    }
}
