package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.support.CmsContentProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.fingerprint.EvdeDexManager
import app.navigation2.Navigator2

import kotlinx.coroutines.launch

/**
 * Hilt supplies the navigator, the chat manager and the CMS provider.
 */
@HiltViewModel
class CloseCreditCardAccountViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val evdeDexWrapper: EvdeDexManager,
    private val cms: CmsContentProvider
): ViewModel() {

    // Navigates to the CMS fallback page when live chat isn't available.
    fun onChatWithUsClick() {
        // Launched in viewModelScope, so the check is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch {
            val eligible = evdeDexWrapper.isEligibleForChat(
                  skillSubGroup = "mbhelpandcontactus"
              )

            // Eligible customers get the chat; the fallback URL, read from the CMS on each click,
            // opens when chat isn't available or doesn't start.
            if (!eligible || !evdeDexWrapper.launchChat(entryPoint = "mbhelpandcontactus")) {
                navigator.openUrl(
                    url = cms.get("BACT0334")
                )
            }
        }
    }
}
