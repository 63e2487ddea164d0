/*
 * Turns the interstitial's two button clicks into navigation. Each method builds one action from
 * SecureMessageNavigationActions and passes it to the injected Navigator2, keeping no state of its
 * own.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.lifecycle.ViewModel
import app.navigation2.Navigator2
import app.securemessage.SecureMessageNavigationActions
import javax.inject.Inject

class ExpiredMessageInterstitialViewModel @Inject constructor(
    private val navigator: Navigator2
) : ViewModel() {

    fun navigateToAccounts() {
        navigator.navigate(SecureMessageNavigationActions.toAccountNavigationGraphAction())
    }

    fun navigateToMessages() {
        navigator.navigate(SecureMessageNavigationActions.toCheckForNewMessagesAction())
    }
}
