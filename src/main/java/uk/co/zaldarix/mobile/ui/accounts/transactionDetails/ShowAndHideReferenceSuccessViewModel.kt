/*
 * Builds the state for the reference result screen once, at construction, from the record returned
 * by ShowAndHideReferenceProvider. If the record and its account type are both present, the title
 * and HTML description are worded from its isReferenceHidden flag. Otherwise the state gets a
 * full-screen error model whose actions go home or open the service status page. State is exposed
 * read-only through uiState, and onDoneAction navigates to transaction details.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import app.sellara.FullScreenMessageFactory
import app.navigation2.Navigator2
import app.transactiondetails2.ShowAndHideReferenceSuccessDirections
import app.ui.error.ErrorMessageModel
import app.usecases.ShowAndHideReferenceProvider

@HiltViewModel
class ShowAndHideReferenceSuccessViewModel @Inject constructor(
    private val navigator: Navigator2,
    getHideReferenceData: ShowAndHideReferenceProvider,
    private val technicalFullScreenErrorMapper: FullScreenMessageFactory
) : ViewModel() {

    /**
     * These defaults form the state before init runs, and accountType stays null unless the load
     * succeeds, which the screen uses to gate analytics.
     */
    data class UiState(
        val title: String = "",
        val descriptionText: String = "",
        val accountType: String? = null,
        val isReferenceHidden:Boolean = false,
        val errorModel: ErrorMessageModel? = null
    )

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState = mutableUiState.asStateFlow()

    init {
        /**
         * The provider is read only here and is not kept as a field, so the state is never
         * refreshed later.
         */
        val hiddenReference = getHideReferenceData.getShowAndHideReference()
        val accountType = hiddenReference?.accountType
            if(hiddenReference!= null && accountType!=null) {
                // Example: with isReferenceHidden true, the description says "have been shown" and
                // the title reads "We have shown payment references from this account".
                val uiDescription = "<p>The account holder will not see that they have been ${if (hiddenReference.isReferenceHidden) "shown" else "hidden"}.</p>" +
                        "If you are experiencing any form of abuse, find out <a href=\"https://www.bank.example/help/challenging-times/domestic-financial-and-economic-abuse/\">how we can help.</a>"
                val uiTitle= "We have ${if (hiddenReference.isReferenceHidden) "shown" else "hidden"} payment references from this account"
                mutableUiState.update {
                    it.copy(
                        descriptionText = uiDescription,
                        title = uiTitle,
                        accountType = accountType,
                        isReferenceHidden = hiddenReference.isReferenceHidden
                    )
                }
            }else {
                showTechnicalError()
            }
    }

    /**
     * Sets only errorModel, which the screen checks first, so the error is shown whenever it is
     * non-null.
     */
    private fun showTechnicalError() {
        val errorModel = technicalFullScreenErrorMapper.createFullScreenMessage(
            primaryAction = { navigateBack() },
            serviceAvailabilityAction = { openServiceStatusPage() })

        mutableUiState.update {
            it.copy(errorModel = errorModel)
        }
    }
    private fun navigateBack() {
        navigator.navigateHome(true)
    }

    private fun openServiceStatusPage() {
       navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    fun onDoneAction() {
        val  directions = ShowAndHideReferenceSuccessDirections.toTransactionDetails()
        navigator.navigateTo(directions)
    }
}
