/*
 * Drives a card's gambling-block settings screen through one state flow. On creation it loads the
 * card at the saved "cardIndex" and rejects any card whose status is not Normal. Credit-card and
 * FlexOne accounts are shown as Unavailable; for other cards it fetches the card's control
 * details. The UI enters Confirm through showConfirm or requestEnable, then confirmBlockChange
 * sends the update and maps the reply back to Success or Error. Error and Confirm keep the state
 * they replaced, so restorePreviousState and revertErrorState can step back, while a collector on
 * the same flow records analytics for each Success, Unavailable or Confirm it sees.
 */
package uk.co.zaldarix.mobile.ui.payments.gambling

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import app.fingerprint.Event
import app.gambling.GamblingSettingsNavigation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation2.NavigationCommand
import payments2.GetCardUseCase
import payments2.GetGamblingBlockDetailsUseCase
import payments2.UpdateGamblingBlockUseCase
import app.result.DataState
import app.result.code
import app.result.data
import app.support.FeatureFlagResolver
import uk.co.zaldarix.mobile.bag.accounts.models.CardControlModel
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.bag.customer.enums.CardStatus
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class GamblingSettingsViewModel @Inject constructor(private val analyticsHelper: AnalyticsTracker, private val getCard: GetCardUseCase, private val getGamblingBlockDetails: GetGamblingBlockDetailsUseCase, private val updateGamblingBlock: UpdateGamblingBlockUseCase, private val getFeatureFlagUseCase: FeatureFlagResolver, savedStateHandle: SavedStateHandle) : BaseViewModel() {

    /**
     * Assigned only in fetchGamblingState once a Normal card is loaded; buildUiState and
     * confirmBlockChange read it, so reaching them first throws
     * UninitializedPropertyAccessException, which confirmBlockChange's catch turns into Error.
     */
    private lateinit var card: CardModel

    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)
    val state = mutableState.asStateFlow()

    /**
     * Read once at construction; when null, fetchGamblingState goes straight to an Error that has
     * no back navigation.
     */
    private val cardIndex: Int? = savedStateHandle["cardIndex"]

    init {
        // The collector is launched before the fetch. Because state is a StateFlow it only sees
        // the latest value, so a state replaced before the collector runs is never tracked.
        collectForAnalytics()
        viewModelScope.launch { fetchGamblingState() }
    }

    private fun collectForAnalytics() {
        viewModelScope.launch {
            state.collect {
                val analyticsPrefix = "dba:gambling_controls"
                if (it is UiState.Success) {
                    // Cooling period is tested first, so a Success with both flags true reports
                    // "unblock_pending", not "blocked".
                    val analyticsBlockString = when {
                        it.inCoolingPeriod -> "unblock_pending"
                        it.blockEnabled -> "blocked"
                        else -> "not_blocked"
                    }
                    analyticsHelper.trackStateLegacy(
                        "accounts:gambling:overview", mapOf(
                            "$analyticsPrefix:block_status" to analyticsBlockString,
                            "$analyticsPrefix:account_type" to it.card.accountType,
                            "$analyticsPrefix:investor_type" to it.card.investorType.toString()
                        ), true
                    )
                } else if (it is UiState.Unavailable) {
                    // No control details exist for Unavailable cards, so the block status is sent
                    // as null.
                    analyticsHelper.trackStateLegacy(
                        "accounts:gambling:overview", mapOf(
                            "$analyticsPrefix:block_status" to null,
                            "$analyticsPrefix:account_type" to it.card.accountType,
                            "$analyticsPrefix:investor_type" to it.card.investorType.toString()
                        ), true
                    )
                } else if (it is UiState.Confirm) {
                    val analyticsScreenStringPostfix = if (it.toEnable) "confirm_block" else "confirm_unblock"
                    // Confirm screens send only the screen name, with no account context map.
                    analyticsHelper.trackStateLegacy("accounts:gambling:$analyticsScreenStringPostfix", overrideLegacy = true)
                }
            }
        }
    }

    sealed class UiState {
        object Loading : UiState()

        /**
         * goToBackPreviousPage is true for load failures; previousState is where revertErrorState
         * returns.
         */
        data class Error(
            val code: String = "M011",
            val goToBackPreviousPage: Boolean = false,
            val previousState: UiState,
        ) : UiState()

        /**
         * reason holds a string resource id, such as R.string.gambling_not_allow_for_credit_card.
         */
        data class Unavailable(
            val card: CardModel,
            val reason: Int,
        ) : UiState()

        data class Success(
            val card: CardModel,
            val blockEnabled: Boolean,
            val inCoolingPeriod: Boolean,
        ) : UiState()

        data class Confirm(
            val toEnable: Boolean,
            val previousState: UiState,
        ) : UiState()
    }

    // A remaining impulse delay means an unblock is still pending (cooling period).
    fun CardControlModel?.buildUiState(
        code: String?,
        goToBackPreviousPage: Boolean = false,
        state: UiState = mutableState.value,
    ): UiState {
        // A null receiver yields Error with the given code or "M011". Otherwise blockEnabled comes
        // from declineAll, and inCoolingPeriod is true only for a non-empty impulseDelayRemaining:
        // "" gives Success(card, declineAll, false), while any other text gives true.
        this?.let {
            if (it.impulseDelayRemaining.isNullOrEmpty()) {
                return UiState.Success(card, it.declineAll, false)
            } else {
                return UiState.Success(card, it.declineAll, true)
            }
        } ?: return UiState.Error(
            code = code ?: "M011",
            goToBackPreviousPage = goToBackPreviousPage,
            previousState = state,
        )
    }

    /**
     * When the current state is not Confirm it becomes an Error whose previousState is that
     * current state, so revertErrorState can undo it.
     */
    fun restorePreviousState() {
        mutableState.update { currentState ->
            (currentState as? UiState.Confirm)?.previousState
                ?: UiState.Error("M011", false, mutableState.value)
        }
    }

    /**
     * Same fallback as restorePreviousState: a non-Error state is wrapped in a new Error instead
     * of being kept.
     */
    fun revertErrorState() {
        mutableState.update { currentState ->
            (currentState as? UiState.Error)?.previousState
                ?: UiState.Error("M011", false, mutableState.value)
        }
    }

    fun confirmBlockChange() {
        viewModelScope.launch {
            var previousState: UiState = mutableState.value
            try {
                val currentState = mutableState.value
                // Computed before the cast below, so if that cast fails the catch still has a
                // state to fall back to: the state under Confirm, or the current state itself.
                previousState = (currentState as? UiState.Confirm)?.previousState
                    ?: currentState
                // Throws ClassCastException unless the screen is in Confirm; the catch then shows
                // Error over previousState.
                val confirmState = mutableState.value as UiState.Confirm
                val toEnable = confirmState.toEnable
                mutableState.value = UiState.Loading
                val result: DataState<CardControlModel>
                // The flag decides whether the card's tokenised PAN is sent; with it off, tpan is
                // always null.
                if (getFeatureFlagUseCase.isFeatureEnabled(FeatureFlag.GraphQLGamblingControls)) {
                    val tokenisedPAN = card.tokenisedPAN
                    // Logs only whether the token is null, never its value.
                    Logger.debug("GRAPH: GamblingSettingsViewModel: GraphQLGamblingControls ON, Passing in TokenisedPAN: ${if (tokenisedPAN == null) "null" else "[REDACTED]"} for graph.")
                    if (tokenisedPAN == null) {
                        Logger.debug("Returning Error: As GraphQL GamblingSettingsViewModel Card.tokenisedPAN is null, but it shouldn't be because its required by Graph QL to identify card to block")
                        mutableState.value = UiState.Error("M011", false, previousState)
                        return@launch
                    }
                    result = updateGamblingBlock.updateGamblingBlock(
                        gamblingBlocked = toEnable,
                        tpan = tokenisedPAN,
                    )
                } else {
                    Logger.debug("GRAPH: GamblingSettingsViewModel: GraphQLGamblingControls OFF, TPAN not required.")
                    result = updateGamblingBlock.updateGamblingBlock(
                        gamblingBlocked = toEnable,
                        tpan = null,
                    )
                }
                // Passing previousState stops a failed update's Error from pointing back at
                // Loading; dismissing it returns to the screen shown before Confirm.
                mutableState.value = result.data.buildUiState(
                    code = result.code(),
                    state = previousState,
                )
            } catch (ex: Exception) {
                Logger.error(ex, "invalid gambling state")
                mutableState.value = UiState.Error("M011", false, previousState)
            }
        }
    }

    private suspend fun fetchGamblingState() {
        // Loading is shown first, so an Error raised below records Loading as its previousState.
        mutableState.value = UiState.Loading
        cardIndex?.let {
            val result: DataState<CardModel?> = getCard.getCard((it))
            result.data?.let { card ->
                if (card.cardStatus != CardStatus.Normal) {
                    // Non-Normal cards fail with back navigation and skip every check after this
                    // one.
                    mutableState.value = UiState.Error(result.code() ?: "M011", true, mutableState.value)
                    return
                }
                this.card = card
                // The credit-card check runs before the FlexOne check; both skip the
                // control-details fetch.
                if (card.accountGroupType == "CreditCard") {
                    mutableState.value = UiState.Unavailable(card, R.string.gambling_not_allow_for_credit_card)
                } else if (card.accountType == "FlexOne") {
                    mutableState.value = UiState.Unavailable(card, R.string.gambling_block_for_flex_one_account)
                } else {
                    // The token may be null here; a null data result becomes Error via
                    // buildUiState, whose default state is the Loading value set above.
                    val result: DataState<CardControlModel> = getGamblingBlockDetails(it, card.tokenisedPAN)
                    val uiState = result.data.buildUiState(
                        code = result.code(),
                        goToBackPreviousPage = true,
                    )
                    mutableState.value = uiState
                }
            } ?: run {
                // Reached when the card lookup returns no data; falls back to "M011" when the
                // result has no code.
                mutableState.value = UiState.Error(result.code() ?: "M011", true, mutableState.value)
            }
        } ?: run {
            Logger.warn("cardIndex is null")
            // Unlike the card failures above, this Error does not ask for back navigation.
            mutableState.value = UiState.Error("M011", false, mutableState.value)
        }
    }

    fun navigateToSupport() {
        // Posts a navigation event only; the screen state is left unchanged.
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(GamblingSettingsNavigation.toGamblingSupportFragment()))
    }

    fun navigateToGamblingSetting() {
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(GamblingSettingsNavigation.toConfirmGamblingSettingFragment()))
    }

    fun showConfirm(blockEnabled: Boolean) {
        // Confirm wraps whatever is showing, so restorePreviousState can return to it on cancel.
        this@GamblingSettingsViewModel.mutableState.value = UiState.Confirm(blockEnabled, this@GamblingSettingsViewModel.mutableState.value)
    }

    fun requestEnable() {
        // Only asks to enable the block; disabling goes through showConfirm(false).
        showConfirm(true)
    }

    fun navigateToWhatWeDoBlock() {
        // Like the other navigation helpers, writes to the base class's mutableNavigationEvent
        // without touching state.
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(GamblingSettingsNavigation.toWhatWeDoBlockFragment()))
    }
}
