/*
 * Handles the demo-link tap by adding a campaign identifier to a fixed web address and asking the
 * injected navigator to open it. It holds no state.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel

import app.navigation2.Navigator2

import app.util2.addCampaignId2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WaysToContactUsViewModel @Inject constructor(private val navigator: Navigator2) : ViewModel() {

    fun onAppDemoClick() {
        val url = "https://appdemo.example/en/home".addCampaignId2("and:help:waystocontactus")
        navigator.openUrl(url)
    }
}
