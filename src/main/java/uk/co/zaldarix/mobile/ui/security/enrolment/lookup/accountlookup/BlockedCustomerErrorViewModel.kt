/*
 * Holds the texts for the blocked-customer error screen and dials the number shown on its button.
 * The CMS texts are loaded once in init into a private MutableStateFlow exposed read-only as
 * stateFlow, and onPrimaryButtonClick reads the button text back from that state.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import android.content.Context
import analytics2.AnalyticsTracker
import app.support.CmsContentProvider
import app.util3.PhoneDialer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class BlockedCustomerErrorViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val analyticsHelper: AnalyticsTracker,
    private val cms: CmsContentProvider,
) : BaseViewModel() {
    /**
     * Both fields are empty strings until init replaces them with CMS text.
     */
    data class UiState(
        val descriptionText: String = "",
        val primaryButtonText: String = "",
    )

    private val mutableState = MutableStateFlow(
        UiState()
    )
    val stateFlow: StateFlow<UiState> = mutableState.asStateFlow()

    /**
     * Runs during construction, so the screen never collects the empty defaults.
     */
    init {
        mutableState.value = mutableState.value.copy(
            descriptionText = cms.get("BACT0783"),
            primaryButtonText = cms.get("BACT0316"),
        )
    }

    fun onPrimaryButtonClick() {
        // The number comes from the same CMS text shown on the button, passed through
        // PhoneDialer.digitsOnly before dialling.
        val phoneNumber = PhoneDialer.digitsOnly(stateFlow.value.primaryButtonText)
        PhoneDialer.callNumber(applicationContext, phoneNumber, analyticsHelper)
    }
}
