/*
 * Drives the lost-or-stolen card report screen. It reads a card index and a damaged-card flag from
 * the saved navigation arguments, loads that card, and exposes the outcome to the UI as a
 * StateFlow of ReportResult. Loading the card also records its account type, which the later
 * navigation to the outcome screen passes on, so that value is only present once a load has run.
 * The confirm and error screens are reached through the inherited navigation event, while the
 * outcome screen is reached through the injected navigator. The analytics view is sent only after
 * a successful load, under the damaged-card name when the flag is set.
 */
package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.fingerprint.Event
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.result.code
import app.result.data
import tracking.trackView
import analytics2.AnalyticsTracker
import payments2.GetCardUseCase
import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.bag.customer.enums.CardStatus
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
internal class ReportLostOrStolenViewModel @Inject constructor(
    private val getCard: GetCardUseCase,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Set as a side effect of each load in uiState, and stays null until a load returns card data.
     */
    private var accountType: String? = null

    /**
     * Read as a flow so that a new index restarts the load; it is null when the argument is
     * absent.
     */
    private val cardIndex = savedStateHandle.getStateFlow<Int?>("cardIndex", null)

    /**
     * Defaults to false when the argument is missing.
     */
    val isDamagedCard: Boolean = savedStateHandle["isDamagedCard"] ?: false

    // Loads the card at the saved index and maps the outcome to a screen state
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: StateFlow<ReportResult> = cardIndex.transformLatest {
        // transformLatest cancels an unfinished load when the index changes. The flow is shared
        // while collected, kept alive for 500 ms after the last collector leaves, and starts from
        // Loading. Without an index there is nothing to load, so the screen goes straight to the
        // default error code.
        if (it == null) {
            emit(ReportResult.Error())
            return@transformLatest
        }
        emit(ReportResult.Loading)

        val cardData = getCard.getCard(cardIndex = it)
        val cardModel = cardData.data
        accountType = cardModel?.accountType

        // A missing card also lands here, because a null cardStatus is not Normal, and after this
        // check the compiler treats cardModel as non-null. For example, a card that is not Normal
        // with result code "M009" gives NoInternetConnection("M009"). Any other code gives Error
        // with that code, or "M011" when the code is null.
        if (cardModel?.cardStatus != CardStatus.Normal) {
            when (cardData.code()) {
                "M009" -> {
                    trackNoInternetError()
                    emit(ReportResult.NoInternetConnection(cardData.code() ?: "M009"))
                }

                else -> {
                    emit(ReportResult.Error(cardData.code() ?: "M011"))
                }
            }
            return@transformLatest
        }

        // Tracked only on the success path, so error states never send the card view.
        trackReportCardView()

        emit(
            ReportResult.Success(
                card = cardModel,
                showWorkaroundMessage = cardModel.accountGroupType == "CreditCard",
                isDamagedCard = isDamagedCard
            )
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(500),
        initialValue = ReportResult.Loading
    )

    fun reportLost() =
        navigateToConfirm(CardAction.Lost)

    fun reportStolen() =
        navigateToConfirm(CardAction.Stolen)

    fun navigateToConfirm(cardAction: CardAction) {
        // Requires a saved card index, since the non-null assertion throws if it is absent.
        val index = cardIndex.value!!

        val navigationAction = ReportLostOrStolenFragmentDirections.toConfirm(
            index,
            cardAction
        )

        // Setting the inherited navigation event hands the generated destination to whatever
        // observes it.
        mutableNavigationEvent.value =
            Event(NavigationCommand.ToNative(navigationAction))
    }

    fun navigateToError(title: String) {
        val navigationAction = ReportLostOrStolenFragmentDirections.reportLostOrStolenToErrorFragment(title)

        mutableNavigationEvent.value =
            Event(NavigationCommand.ToNative(navigationAction))
    }

    fun trackReportCardView() {
        // Damaged cards are reported under their own view name instead of the report-card one.
        if (isDamagedCard) {
            analyticsHelper.trackView("accounts:card:damagedcard")
            return
        }

        analyticsHelper.trackView("accounts:card:reportcard")
    }

    fun trackNoInternetError() {
        val data = mapOf(
            "dba.nbs_error_0.nbs_error_category" to "system",
            "dba.nbs_error_0.nbs_error_code" to "M009",
            "dba.nbs_error_0.nbs_error_text" to "we couldn't connect to the internet please check your data settings and try again",
            "dba.nbs_error_0.nbs_error_description" to "no internet connection"
        )
        // Sends the M009 error details as a state event, and is called just before the
        // NoInternetConnection state is emitted.
        analyticsHelper.trackState("communication:stoperror1:action", data)
    }

    internal fun navigateToOrderNewCard() {
        // Does nothing when no index was saved. accountType may still be null if no load has
        // completed.
        cardIndex.value?.let { index ->
            navigator.navigate(ReportLostOrStolenFragmentDirections.toLostOrStolenOutcome(index, accountType))
        }
    }

    fun getToolbarTitleRes(): Int {
        return if (isDamagedCard) {
            R.string.lost_stolen_or_damaged_title
        } else {
            R.string.lost_or_stolen_toolbar_title
        }
    }

    /**
     * Screen states emitted by uiState, where both error cases default to the same codes the
     * loader uses as fallbacks.
     */
    internal sealed interface ReportResult {
        object Loading : ReportResult
        data class Success(
            val card: CardModel,
            val showWorkaroundMessage: Boolean,
            val isDamagedCard: Boolean
        ) : ReportResult

        data class NoInternetConnection(val code: String = "M009") : ReportResult
        data class Error(val code: String = "M011") : ReportResult
    }
}
