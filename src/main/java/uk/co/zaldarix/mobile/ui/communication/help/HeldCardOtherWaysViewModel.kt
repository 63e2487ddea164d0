/*
 * Passes any URL it is given to the injected navigator's openUrl, serving as the other-ways
 * screen's external link handler.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel
import navigation.Navigator
import javax.inject.Inject

class HeldCardOtherWaysViewModel @Inject constructor(private val navigator: Navigator) : ViewModel() {
    fun onExternalLinkClick(url: String) {
        navigator.openUrl(url)
    }
}
