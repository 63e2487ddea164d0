/*
 * Loads the terms text from the CMS once and exposes it as UI state; confirming asks the navigator
 * to go to the confirmation screen.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import androidx.lifecycle.ViewModel
import app.support.CmsContentProvider
import app.state2.PaperlessTermsDirections
import app.navigation2.Navigator2
import javax.inject.Inject

class PaperlessTermsViewModel @Inject constructor(
    private val cms: CmsContentProvider,
    private val navigator: Navigator2
) : ViewModel() {
    /**
     * The lookup runs once during construction, so the text stays fixed for the view model's
     * lifetime.
     */
    val uiState = UiState(lookupCms("BACT1239"))

    data class UiState(val cmsContent: String)

    fun onConfirmAction() {
        navigator.navigateToDirections(PaperlessTermsDirections.toPaperlessConfirmationScreen())
    }

    private fun lookupCms(id: String): String {
        return cms.get(id)
    }
}
