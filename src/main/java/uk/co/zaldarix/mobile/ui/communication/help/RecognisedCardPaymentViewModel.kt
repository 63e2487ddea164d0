/*
 * Holds the help screen's button action, which uses the Hilt-injected Navigator to open the global
 * account list navigation graph.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import navigation.Navigator

@HiltViewModel
class RecognisedCardPaymentViewModel @Inject constructor(
    private val navigator: Navigator
) : ViewModel() {

    fun onViewAccountsClick() {
        navigator.navigate(R.id.action_global_accountListNavGraph)
    }
}
