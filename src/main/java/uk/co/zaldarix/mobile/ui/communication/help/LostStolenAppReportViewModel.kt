/*
 * Turns the report screen's two taps into navigation through the injected Navigator2. Reporting
 * opens the manage-cards graph, and other ways opens the support options screen.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel
import co.uk.Nationwide.Mobile.R
import app.navigation2.Navigator2
import javax.inject.Inject

class LostStolenAppReportViewModel @Inject constructor(
    val navigator: Navigator2
) : ViewModel() {
    fun onReportClick() {
        navigator.navigateTo(R.id.manage_cards_navigation_graph)
    }

    fun onSupportClick() {
        navigator.navigateTo(R.id.lostStolenSupportOptionsScreen)
    }
}
