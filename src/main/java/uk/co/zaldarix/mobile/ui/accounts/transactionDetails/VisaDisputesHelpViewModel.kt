/*
 * Backs a help screen for disputing a card transaction. It reads the selected transaction from a
 * shared cache flow and shows its amount, title, date, logo and tracking data in a single UI
 * state. On request, it builds engagement attributes for that transaction and launches a chat,
 * choosing the intent by account type. If no engagement is requested, it opens CMS-provided
 * content. When no transaction is selected, the state carries a full-screen error whose actions
 * either go home or open the service-status page.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.CmsContentProvider
import app.ui.error.ErrorMessageModel
import app.sellara.FullScreenMessageFactory
import app.util2.stateInWithInitial
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.fingerprint.EvdeDexManager
import app.navigation2.Navigator2
import org.json.JSONArray
import app.result.data
import overdraft.viewmodel.TransactionCacheViewModel
import app.usecases.StatementTransactionsLoader
import java.time.LocalDateTime
import javax.inject.Inject

class VisaDisputesHelpViewModel @Inject constructor(
    private val transactionsRepository: TransactionCacheViewModel,
    private val getVisaDisputeLPEngagementAttributes: StatementTransactionsLoader,
    private val evdeDexWrapper: EvdeDexManager,
    private val navigator: Navigator2,
    private val cms: CmsContentProvider,
    private val technicalFullScreenErrorMapper: FullScreenMessageFactory,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * A missing saved-state argument is treated as a current account, which affects the tracking
     * value and the chat intent.
     */
    private val isCreditCardAccount = savedStateHandle.get<Boolean>(IS_CREDIT_CARD_ACCOUNT_KEY)
        ?: false

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState
        .onStart {
            // The collector is launched in viewModelScope, so it lives until the view model is
            // cleared rather than ending with the subscriber.
            viewModelScope.launch {
                // collectLatest drops the handling of an older emission when a newer one arrives.
                // An emission with null data or a null first element sets the full-screen error
                // instead.
                transactionsRepository.enrichedTransactionsFlow.collectLatest { resource ->
                    resource.data?.first?.let { selectedTransaction ->
                        mutableUiState.update {
                            // copy leaves errorModel and isLoading unchanged, so this update only
                            // refreshes the transaction fields.
                            it.copy(
                                amount = selectedTransaction.amount,
                                title = selectedTransaction.merchantName ?: selectedTransaction.heading,
                                date = selectedTransaction.date,
                                logo = selectedTransaction.logoURL,
                                trackingData = buildTrackingData()
                            )
                        }
                    } ?: run {
                        updateFullScreenError()
                    }
                }
            }
        }
        .stateInWithInitial(viewModelScope, UiState())

    /**
     * For example, when isCreditCardAccount is true the map holds "CreditCard" under the single
     * product-type key, and when it is false it holds "CurrentAccount".
     */
    private fun buildTrackingData(): Map<String, String> {
        val productType = if (isCreditCardAccount) "CreditCard" else "CurrentAccount"
        return mapOf("dba.nbs_product.nbs_product_type" to productType)
    }

    private var loadingJob: Job? = null

    /**
     * Each call reads the current emission once and requests a single engagement for it.
     */
    fun startLoading() {
        // A new call cancels the block still running for the previous call, including a
        // pending engagement request.
        loadingJob?.cancel()
        loadingJob = viewModelScope.launch {
            // first() takes the current emission, or suspends until the flow emits, and then stops
            // collecting.
            val resource = transactionsRepository.enrichedTransactionsFlow.first()
            val selectedTransaction =
                resource.data?.first ?: run {
                    updateFullScreenError()
                    return@launch
                }
            // The attributes are built before isLoading is set, so the loading flag covers only
            // the chat launch.
            val result =
                getVisaDisputeLPEngagementAttributes.loadStatementTransactions(
                    transactionsRepository.getAccountIndex(),
                    selectedTransaction,
                    isCreditCardAccount
                )
            mutableUiState.update { it.copy(isLoading = true) }

            // A credit card account uses the accdisputes intent, and any other account uses the
            // disputes intent.
            val intent = if (isCreditCardAccount) MBVISAACCDISPUTES_INTENT else MBVISA_DISPUTES_INTENT
            val engagementRequested = evdeDexWrapper.launchChat(intent, JSONArray(result))

            // The flag is reset whether or not the engagement was requested.
            mutableUiState.update { it.copy(isLoading = false) }

            // No engagement could be started, so show the no-advisor content instead
            if (!engagementRequested) {
                // The URL comes from the CMS provider, looked up by content id.
                navigator.openUrl(cms[LiveChatNoAdvisorContentId])
            }
        }
    }

    /**
     * Only errorModel changes here, so any transaction fields already shown stay in the state
     * alongside the error.
     */
    private fun updateFullScreenError() {
        mutableUiState.update {
            it.copy(
                errorModel = technicalFullScreenErrorMapper.createFullScreenMessage(
                    primaryAction = { closeScreen() },
                    serviceAvailabilityAction = { openServiceStatus() }
                ),
            )
        }
    }

    /**
     * The true argument is passed to navigateHome unchanged.
     */
    private fun closeScreen() {
        navigator.navigateHome(true)
    }

    private fun openServiceStatus() {
        navigator.openUrl(ServiceStatusBsm)
    }

    /**
     * The defaults describe the state before any transaction arrives: zero amount, null text
     * fields, no error and not loading.
     */
    data class UiState(
        val amount: Double = 0.0,
        val title: String? = null,
        val date: LocalDateTime? = null,
        val logo: String? = null,
        val errorModel: ErrorMessageModel? = null,
        val isLoading: Boolean = false,
        val trackingData: Map<String, String>? = null
    )

    /**
     * These are the saved-state key, the CMS content id, the two chat intents and the
     * service-status URL used above.
     */
    private companion object {
        private const val IS_CREDIT_CARD_ACCOUNT_KEY = "isCreditCardAccount"
        private const val LiveChatNoAdvisorContentId = "BACT0334"
        private const val MBVISAACCDISPUTES_INTENT = "mbvisaccdisputes"
        private const val MBVISA_DISPUTES_INTENT = "mbvisadisputes"
        private const val ServiceStatusBsm =
            "https://www.bank.example/ways-to-bank/service-status"
    }
}
