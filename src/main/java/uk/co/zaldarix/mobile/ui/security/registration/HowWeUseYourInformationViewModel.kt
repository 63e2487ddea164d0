/*
 * Builds the screen's text and its continue decision. The title and description are read from the
 * CMS once, at construction, with the description key chosen by a feature flag. They are exposed
 * as a read-only flow that nothing here updates afterwards. Continue moves on to number
 * verification only when a verify response is present, and otherwise shows a message by code.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import androidx.lifecycle.ViewModel
import app.support.CmsContentProvider
import app.support.FeatureFlagResolver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.lookup.VerifyResponseProvider
import cms.bundles.FeatureFlag
import app.navigation2.Navigator2
import registrationFlow.HowWeUseNavigation
import javax.inject.Inject

class HowWeUseYourInformationViewModel @Inject constructor(
    private val cms: CmsContentProvider,
    private val navigator: Navigator2,
    private val getIdentifyCustomerByAccountResponse: VerifyResponseProvider,
    private val getFlag: FeatureFlagResolver,
) : ViewModel() {
    /**
     * The flag is checked only once, so if it changes after the view model is created, the
     * description shown stays the same.
     */
    private val mutableState = MutableStateFlow(
        UiState(
            title = cms.get("BACT0579"),
            // The description text depends on whether marketing by legitimate interest is enabled
            description = cms.get(
                key = if (getFlag.isFeatureEnabled(FeatureFlag.MarketingByLegitimateInterest)) {
                    "BACT1240"
                } else {
                    "BACT0580"
                },
            ),
        ),
    )

    val state = mutableState.asStateFlow()

    fun onContinueAction() {
        // Whether a stored verify response exists decides between moving forward and staying on
        // this screen with a message.
        if (getIdentifyCustomerByAccountResponse.getVerifyResponse() != null) {
            navigator.navigateToDirections(
                directions = HowWeUseNavigation.toVerifyYourNumber(),
            )
        } else {
            navigator.showMessageByCode("M011")
        }
    }

    data class UiState(
        val title: String,
        val description: String,
    )
}
