/*
 * Ends the quick-action flow by telling the navigator to go to the account list.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.lifecycle.ViewModel
import app.navigation2.Navigator2
import javax.inject.Inject

class QuickActionsSuccessViewModel @Inject constructor(
    private val navigator: Navigator2
) : ViewModel() {

    fun close() {
        navigator.navigateToAccountList()
    }

}
