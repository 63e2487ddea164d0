/*
 * Turns the held-card screen's two button clicks into navigation: other ways opens the held-card
 * other-ways screen, and report lost opens the manage-cards navigation graph.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel
import co.uk.Nationwide.Mobile.R
import navigation.Navigator
import javax.inject.Inject

class HeldByCashMachineViewModel @Inject constructor(private val navigator: Navigator) : ViewModel() {

    fun onOtherWaysClick() {
        navigator.navigate(R.id.heldCardOtherWaysScreen)
    }

    fun onReportLostClick() {
        navigator.navigate(R.id.manage_cards_navigation_graph)
    }
}
