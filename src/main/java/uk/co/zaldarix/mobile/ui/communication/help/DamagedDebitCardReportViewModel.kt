/*
 * Turns the two button taps on the damaged card screen into navigation through the injected
 * Navigator2. One goes to the card management graph and the other to the support options screen.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.navigation2.Navigator2

@HiltViewModel
class DamagedDebitCardReportViewModel @Inject constructor (private val navigator: Navigator2): ViewModel() {

    fun onReportYourCardClick() {
        navigator.navigate(R.id.manage_cards_navigation_graph)
    }

    fun onSupportClick() {
        navigator.navigate(R.id.damagedDebitCardSupportOptionsScreen)
    }

}
