/*
 * Handles the prompt's two choices through the navigator. Both choices first pop the back stack up
 * to and including the payments navigation graph. Only the primary choice then navigates to the
 * landing destination.
 */
package uk.co.zaldarix.mobile.ui.payments

import androidx.lifecycle.ViewModel
import app.navigation2.Navigator2
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject

class PaymentsSyneTraPromptViewModel @Inject constructor(private val navigator: Navigator2) : ViewModel() {
    private fun popToPaymentsGraph() {
        navigator.popBackStackTo(
            R.id.payments_navigation_graph,
            inclusive = true
        )
    }

    /**
     * Popping comes first so the landing destination is pushed onto the trimmed stack, not on top
     * of the prompt.
     */
    fun onSyneTra() {
        popToPaymentsGraph()
        navigator.navigate(R.id.action_global_syneTraLanding_Fragment)
    }

    fun onKeepCardReader() {
        popToPaymentsGraph()
    }
}
