/*
 * Holds the injected Navigator2 and forwards each external link URL from the fraud help screen to
 * its openUrl.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel
import app.navigation2.Navigator2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReportFraudOrScamViewModel @Inject constructor(
    private val navigator: Navigator2
) : ViewModel() {
    fun onExternalLinkClick(url: String) = navigator.openUrl(url)
}
