/*
 * Backs the screen shown after a lost-or-stolen report, offering a route back to the card list and
 * sending analytics for the outcome. It holds no state of its own: navigation goes through the
 * inherited navigation event and tracking goes through the injected tracker.
 */
package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import tracking.trackView
import analytics2.AnalyticsTracker
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
internal class ResultScreenViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel()  {

    fun navigateToCardList() {
        // Navigates by the "cardlist" route name rather than by a generated destination.
        mutableNavigationEvent.value = Event(NavigationCommand.ToSencha("cardlist"))
    }

    fun trackCancelError() {
        val data = mapOf(
            "dba.nbs_error_0.nbs_error_category" to "system",
            "dba.nbs_error_0.nbs_error_code" to "M418",
            "dba.nbs_error_0.nbs_error_text" to "sorry, there's a problem with our system please try again later for now, you can call us on 0800 123 456 to report your card lost or stolen or you can freeze your card in manage cards to stop it being used",
            "dba.nbs_error_0.nbs_error_description" to "we can't cancel your card at the moment"
        )

        // Reported under the same state name as the no-internet error, with code M418 and its
        // message text in the data map.
        analyticsHelper.trackState("communication:stoperror1:action", data)
    }

    internal fun trackReportSuccess() {
        analyticsHelper.trackView("accounts:card:reportcardsuccess")
    }
}
