package uk.co.zaldarix.mobile.ui.security.authentication

import analytics2.AnalyticsTracker
import app.fingerprint.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import app.navigation2.NavigationCommand
import selfie.SelfieReAttemptDirections
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.MainActivity
import app.util2.trackScreen
import javax.inject.Inject

/**
 * ViewModel for the selfie re-attempt screen.
 */
class SelfieReAttemptViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    /**
     * Null means no pop-back has been asked for. filterNotNull keeps that starting null from
     * reaching collectors.
     */
    private val pendingNavigation = MutableStateFlow<Unit?>(null)
    val navigation: Flow<Unit> = pendingNavigation.filterNotNull()


    /**
     * This is passed to the cancel dialog as its secondary action, and the activity comes from the
     * dialog handler.
     */
    private fun dismissActivity(activity: MainActivity) = activity.onCustAuthComplete()


    fun showCancelDialog() {
        mutableNavigationEvent.value = Event(
            NavigationCommand.ShowMessage(
                "AU Cancel",
                secondaryButtonAction = { dismissActivity(it) }
            )
        )
    }


    /**
     * Moves the user to enrolment if they wish to use the card reader.
     */
    fun navigateToCardReader() {
        val directions = SelfieReAttemptDirections.actionToEnrolmentCardReaderChapter()
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(directions))
    }

    fun requestPopBack() {
        pendingNavigation.value = Unit
    }

    /**
     * Tracks the user seeing the screen that tells them they ran out of time
     */
    fun trackRanOutOfTime() {
        // The same screen name is sent for every journey type.
        analyticsHelper.trackScreen("security:selfie:ranoutoftime")
    }
}
