/*
 * Sends the help screen's log-in press to the internet bank via the injected navigator.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel
import app.navigation2.Navigator2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ForgottenPinHelpViewModel @Inject constructor(private val navigator: Navigator2) : ViewModel() {
    fun onLogInClick() {
        // Each press opens the same fixed deep link.
        navigator.navigateToDeepLink("https://onlinebanking.bank.example/AccessManagement/IdentifyCustomer/IdentifyCustomer")
    }
}
