package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.lifecycle.ViewModel
import app.navigation2.Navigator2

class QuickActionsSuccessViewModel(
    private val navigator: Navigator2
) : ViewModel() {

    /**
     * Goes to the account list instead of back to the settings screen.
     */
    fun close() {
        navigator.navigateToAccountList()
    }

}
