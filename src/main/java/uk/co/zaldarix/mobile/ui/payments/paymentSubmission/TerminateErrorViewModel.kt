/*
 * Forwards three screen actions to Navigator2 and keeps no state of its own: dialling a supplied
 * number, opening a fixed accessibility help page, and popping back to the payments navigation
 * graph.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import androidx.lifecycle.ViewModel
import co.uk.Nationwide.Mobile.R
import app.navigation2.Navigator2
import javax.inject.Inject

class TerminateErrorViewModel @Inject constructor(
    private val navigator: Navigator2
) : ViewModel() {
    fun callPhoneNumber(phoneNo: String) {
        navigator.dialNumber(phoneNo)
    }

    fun openAccessibilityHelp() {
        navigator.openUrl("https://www.bank.example/help/accessibility/")
    }

    fun navigateToPaymentsGraph() {
        navigator.popBackStackTo(R.id.payments_navigation_graph, true)
    }

}
