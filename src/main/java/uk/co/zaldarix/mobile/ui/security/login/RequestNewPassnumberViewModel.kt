/*
 * Backs the request-new-passnumber screen. On creation it records one of two analytics states,
 * chosen by the hasComeFromEnrolment flag. It pops the back stack on back press and hands phone
 * numbers to PhoneDialer along with the application context and the tracker.
 */
package uk.co.zaldarix.mobile.ui.security.login

import analytics2.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import extensions.state
import javax.inject.Inject
import app.navigation2.Navigator2
import app.util3.PhoneDialer

@HiltViewModel
class RequestNewPassnumberViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Defaults to false when the key is absent, so only an explicit true selects the enrolment
     * state.
     */
    val hasComeFromEnrolment: Boolean = savedStateHandle["hasComeFromEnrolment"] ?: false

    init {
        // Runs once per view model instance, so recreating the view while the view model survives
        // records nothing new.
        if (hasComeFromEnrolment) analyticsHelper.state("security:enrolment:forgottenpassnumber:requestnewpassnumber")
        else analyticsHelper.state("security:forgottenpassnumber:requestnewpassnumber")
    }

    fun onBackPress() {
        navigator.popBackStack()
    }

    fun onCallUsClick(phoneNumber: String) {
        PhoneDialer.callNumber(context, phoneNumber, analyticsHelper)
    }
}
