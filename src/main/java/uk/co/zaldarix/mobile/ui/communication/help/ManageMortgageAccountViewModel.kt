/*
 * Backs the mortgage help screen: its click handler asks the injected Navigator to follow the
 * global action that opens the account list graph.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel
import navigation.Navigator
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject

class ManageMortgageAccountViewModel @Inject constructor(private val navigator: Navigator) : ViewModel() {

    fun onViewYourAccountsClick() {
        navigator.navigate(R.id.action_global_accountListNavGraph)
    }
}
