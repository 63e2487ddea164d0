/*
 * Backs a card-management screen: it loads the customer's cards, publishes each outcome as one
 * UiState on a StateFlow, and handles freezing cards, adding them to Google Wallet and navigating
 * onward. Loading starts when the view model is created and can be repeated with refreshCards.
 * loadCards fills cardList; toggleFreezeCard later replaces entries in it, and most states carry
 * that list to the UI. currentIndex, which setCurrentIndexForAccount sets, picks the card that
 * currentCard returns. Card suffixes gathered from Google Pay tokens, plus suffixes added after a
 * successful wallet enrolment, answer isCardSuffixAdded.
 */
package uk.co.zaldarix.mobile.ui.accounts.manageCards

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.fingerprint.Event
import app.result.DataState
import app.result.code
import app.result.data
import app.support.FeatureFlagResolver
import app.usecases.GooglePayCardEnroller
import app.util2.Analytics
import app.util3.DynatraceTracker
import app.util3.getLastFourDigits
import analytics2.AnalyticsTracker
import cms.bundles.FeatureFlag
import app.di.ManageCardsDirections as ManageCardsFragmentDirections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation2.NavigationCommand
import navigation.Navigator
import overdraft.viewmodel.GPayWalletProvisioner
import payments2.CardFreezeUpdater
import payments2.GetCardListUseCase
import uk.co.zaldarix.mobile.bag.accounts.enums.CardFreezeStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.InvestorType
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.bag.customer.enums.CardStatus
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class ManageCardsViewModel
@Inject constructor(
    private val getActiveCards: GetCardListUseCase,
    private val updateFreezeCardIndicator: CardFreezeUpdater,
    private val googleWalletProvider: GPayWalletProvisioner,
    private val addToGoogleWalletUseCase: GooglePayCardEnroller,
    private val analyticsHelper: AnalyticsTracker,
    private val dynatrace: DynatraceTracker,
    private val getFlag: FeatureFlagResolver,
    private val navigator: Navigator,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    // Backing list of the loaded cards. A successful load clears and refills it, and a successful
    // freeze replaces one entry in place. The error and no-cards branches of loadCards leave it
    // unchanged, so it keeps any earlier cards.
    private val cardList = ArrayList<CardModel>()

    // Index into cardList used by currentCard. setCurrentIndexForAccount never sets it below 0,
    // but it is public and is not checked against the list size until currentCard reads it.
    var currentIndex: Int = 0

    // Starts as an empty string, so hasCustomerName is false until a load returns a name. A load
    // with no data sets it to null.
    private var customerName: String? = ""

    private val mutableUiState = MutableStateFlow<UiState>(UiState.LoadingState)
    val uiStateFlow = mutableUiState.asStateFlow()

    // Read once from the saved-state key "isCdd"; false when the key is absent. It picks the
    // destination in openProductsOrWebsite.
    val isCdd: Boolean = savedStateHandle.get<Boolean>("isCdd") ?: false

    // Suffix strings checked by isCardSuffixAdded. They are replaced only when the Google Pay flag
    // is on during a load, and extended after each successful wallet enrolment.
    private var cardSuffixes = mutableListOf<String>()

    /**
     * Launches a coroutine to load the cards
     */
    init {
        // Loading begins as soon as the view model is created, so collectors see LoadingState
        // first and then the load's result.
        viewModelScope.launch {
            loadCards()
        }
    }

    /**
     * Loads the user's cards, and updates UiState appropriately depending on various cases
     */
    private suspend fun loadCards() {
        mutableUiState.value = UiState.LoadingState
        // Token lookup runs before the card request, and only when the Google Pay flag is on;
        // otherwise the suffixes from an earlier load or enrolment are kept.
        if (isGooglePayEnabled()) {
            val googlePayTokens = googleWalletProvider.getTokens()
            // Keeps the first element of each token pair whose second element is false and drops
            // the rest.
            cardSuffixes = googlePayTokens.filter { it.second == false }.map { it.first }
                .toMutableList()
        }

        val result = getActiveCards.getCardList()
        // Only "M009" ends the load early. Every other code, or none, falls through and the
        // returned data decides the state.
        when (result.code) {
            "M009" -> {
                //M009 has a different error code because it would treat UI for "no internet case" differently
                mutableUiState.value = UiState.NoInternetConnectionError("M009")
                Analytics.trackState(analyticsHelper, "and:accounts:cards:cardlist:no_internet")
                return
            }
        }

        val cardListModel = result.data
        customerName = cardListModel?.customerName

        // Branch order matters. For example, 3 cards with partialFailure true give PartialSuccess
        // with 4 entries. No data gives Error with the result's code, or "M011" if it has none. An
        // empty list with partialFailure true gives Error, and an empty list with partialFailure
        // false gives NoCardsState.
        when {
            // success with cards
            cardListModel?.cards != null && cardListModel.cards.isNotEmpty() -> {
                // Clearing first makes a refresh replace the previous cards instead of appending
                // to them.
                cardList.clear()
                cardList.addAll(cardListModel.cards)
                // check for partial failure
                if (cardListModel.partialFailure == true) {
                    // show partial failure ui for unsuccessful cards
                    cardList.add(partialFailureCard())
                    // Success gets a toList snapshot, while PartialSuccess is handed cardList
                    // itself, which ends with the placeholder card.
                    mutableUiState.value = UiState.PartialSuccess(cardList)
                } else {
                    // else, all cards were successfully retrieved
                    mutableUiState.value = UiState.Success(cardList.toList())
                }
            }
            // error: no model, or partial failure without cards
            cardListModel == null || (cardListModel.cards.isNullOrEmpty() && cardListModel.partialFailure) -> {
                mutableUiState.value = UiState.Error(
                    code = result.code ?: "M011"
                )
                Analytics.trackState(analyticsHelper, "and:accounts:cards:cardlist:error")
            }
            // success without cards
            cardListModel.cards.isNullOrEmpty() && !cardListModel.partialFailure -> {
                mutableUiState.value = UiState.NoCardsState
                Analytics.trackState(analyticsHelper, "and:accounts:cards:cardlist:no_cards")
            }
        }
    }

    fun addCardToGoogleWallet(card: CardModel) {
        viewModelScope.launch {
            // Enrolment uses the card's own cardIndex, not currentIndex.
            val response = addToGoogleWalletUseCase.addCardToGoogleWallet(card.cardIndex)

            when (response) {
                is DataState.Success -> {
                    // Recording the last four digits lets isCardSuffixAdded return true for this
                    // card straight away, without reloading the tokens.
                    card.getLastFourDigits()?.let { cardSuffixes.add(it) }
                    mutableUiState.value = UiState.AddToGoogleWalletSuccess(card, cardList)
                    Analytics.trackState(
                        tracker = analyticsHelper,
                        state = "and:accounts:card:cardlist:add card to google wallet success"
                    )
                }

                else -> {
                    // A non-Success response that is not a DataState.Error has no details. It then
                    // falls to the logging branch and is logged as "unknown".
                    val details = (response as? DataState.Error)?.details
                    when (details) {
                        "bad_gateway" -> mutableNavigationEvent.value = Event(
                            NavigationCommand.ShowMessage(
                                "M001"
                            )
                        )

                        else -> Logger.error("failed to add to wallet: ${details ?: "unknown"}")
                    }
                }
            }
        }
    }

    // Exact string match against the stored suffixes.
    fun isCardSuffixAdded(cardSuffix: String) = cardSuffixes.contains(cardSuffix)

    fun setCurrentIndexForAccount(cards: List<CardModel>, accountNumber: String) {
        // No match gives -1, so the index falls back to 0. For example, an account number that is
        // not in the list selects the first card.
        indexOfCard(cards, accountNumber).also {
            currentIndex = if (it <= -1) 0 else it
        }
    }

    /**
     * Returns the index of the card whose account number matches the last segment of [accountNumber], or -1
     */
    fun indexOfCard(cards: List<CardModel>, accountNumber: String): Int {
        val card = cards.find {
            // substringAfterLast returns the whole string when there is no "/", and trim runs
            // after the split. So both "acc/ 12345678" and "12345678" compare as "12345678". The
            // first card with that number wins.
            it.accountNumber == accountNumber.substringAfterLast("/").trim()
        }
        // When find returns null, indexOf(null) gives -1 because the list holds no null entries.
        return cards.indexOf(card)
    }

    /**
     * Retrieves current [CardModel] from cardList if index is within the size of the list, otherwise returns null
     */
    fun currentCard(): CardModel? {
        // Out-of-range indexes, including any index into an empty list, are reported to Dynatrace
        // and give null rather than throwing.
        if (currentIndex >= 0 && currentIndex < cardList.size) {
            return cardList[currentIndex]
        } else {
            dynatrace.reportError(
                "ManageCardsViewModel.getCurrentCard",
                RuntimeException("Manage Cards: Index error paging card content")
            )

            return null
        }
    }

    /**
     * A placeholder card with the partial failure flag set, so the partial load error ui
     * can be displayed
     */
    private fun partialFailureCard(): CardModel {
        // The placeholder is marked non-actionable and carries "PARTIAL_FAILURE" as its
        // description. Its index argument is 0 and every account field is null.
        val partialFailureCard = CardModel(
            0,
            maskedPAN = null,
            tokenisedPAN = null,
            accountNumber = null,
            expiryDate = null,
            customDescription = "PARTIAL_FAILURE",
            cardStatus = CardStatus.Normal,
            cardOrderDate = null,
            accountType = null,
            investorType = InvestorType.SoleAccount,
            accountGroupType = null,
            nonActionableCard = true,
            freezeStatus = CardFreezeStatus.NotFrozen,
            supportsCardData = false
        )
        return partialFailureCard
    }

    fun hasCustomerName(): Boolean {
        return !customerName.isNullOrEmpty()
    }

    // The feature-flag checks below query the resolver on each call; the view model keeps none of
    // their results.
    fun isContactlessControlEnabled(): Boolean {
        return getFlag.isFeatureEnabled(FeatureFlag.ContactlessControl)
    }

    fun isDamagedCardEnabled(): Boolean {
        return getFlag.isFeatureEnabled(FeatureFlag.DamagedCard)
    }

    fun isGooglePayCcEnabled(): Boolean {
        return getFlag.isFeatureEnabled(FeatureFlag.GooglePayCC)
    }

    // Also read by loadCards to decide whether to fetch wallet tokens before loading cards.
    fun isGooglePayEnabled(): Boolean {
        return getFlag.isFeatureEnabled(FeatureFlag.GooglePay)
    }

    fun isViewDebitCardDetailsEnabled(): Boolean {
        return getFlag.isFeatureEnabled(FeatureFlag.ViewDebitCardDetails)
    }

    fun isViewDebitCardPinEnabled(): Boolean {
        return getFlag.isFeatureEnabled(FeatureFlag.ViewDebitCardPIN)
    }

    fun navigateToContactlessSettings(cardIndex: Int) {
        val action =
            ManageCardsFragmentDirections.toContactlessSetting(
                cardIndex,
                true
            )
        // The Event wrapper is set on the navigation state inherited from BaseViewModel, as in the
        // other navigate methods here.
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
    }

    fun navigateToContactUs() {
        val action = ManageCardsFragmentDirections.toManageCardsContactUs()
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
    }

    fun navigateToGamblingSettings(cardIndex: Int) {
        val action =
            ManageCardsFragmentDirections.toGamblingSettings(cardIndex, true)
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
    }

    fun navigateToReportLostOrStolen(cardIndex: Int) {
        // Damaged-card reporting is passed on only when its flag is on and the current card's
        // group type is not "CreditCard". The check reads currentCard(), which is chosen by
        // currentIndex, not by the cardIndex argument. If currentCard() is null, the flag value
        // passes through unchanged.
        var isDamagedCardReportingEnabled = isDamagedCardEnabled()
        if (isDamagedCardReportingEnabled) {
            val isCreditCard = currentCard()?.accountGroupType == "CreditCard"
            isDamagedCardReportingEnabled = !isCreditCard
        }
        val action = ManageCardsFragmentDirections.toReportLostOrStolen(
            cardIndex,
            true,
            isDamagedCardReportingEnabled
        )
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
    }

    fun openProductsOrWebsite() {
        // A true isCdd opens the external URL. Otherwise the app navigates to
        // "productsAndApplications" through navigateToSencha.
        if (isCdd) {
            navigator.openUrl("https://www.bank.example")
        } else {
            navigator.navigateToSencha("productsAndApplications", true)
        }
    }

    /**
     * Navigates to the View Debit Card Details screen
     */
    fun navigateToViewDebitCardDetails(cardIndex: Int) {
        val direction = ManageCardsFragmentDirections.toViewDebitCardDetails(
            cardIndex
        )
        // Unlike the navigate methods above, this goes straight through navigator instead of
        // emitting a navigation event.
        navigator.navigateToNativeDirections(direction)
    }

    /**
     * Navigates to the View Debit Card PIN screen
     */
    fun navigateToViewDebitCardPin(cardIndex: Int) {
        val direction = ManageCardsFragmentDirections.toViewDebitCardPin(
            cardIndex
        )
        navigator.navigateToNativeDirections(direction)
    }

    /**
     * Resets the value of our switch backed up in our cardList
     */
    fun resetFreezeToggle() {
        // Emits the live cardList so the UI can restore each switch from the stored freeze status,
        // for example after the user cancels a toggle.
        mutableUiState.value = UiState.ResetFreezeToggle(cardList)
    }

    /**
     * This re-calls our `loadCards()` function
     */
    fun refreshCards() {
        // Each call starts a new coroutine running the full load, which sets LoadingState first.
        viewModelScope.launch {
            loadCards()
        }
    }

    /**
     * Checks the account group type of the [currentCard]; no action is taken for either type
     */
    fun onFreezeSwitchChanged(isChecked: Boolean) {
        val currentCardGroupType = currentCard()?.accountGroupType
        if (currentCardGroupType == "CurrentAccount") {
        } else if (currentCardGroupType == "CreditCard") {
        }
    }

    /**
     * Updates the freeze status of the card at [cardIndex] according to [freezeStatus]
     */
    fun toggleFreezeCard(cardIndex: Int, freezeStatus: Boolean) {
        viewModelScope.launch {
            // The index is checked before any state change. A bad index emits Error with its
            // default code "M011", reports to Dynatrace and skips the update.
            if (cardIndex < 0 || cardIndex >= cardList.size) {
                mutableUiState.value = UiState.Error()
                dynatrace.reportError(
                    "ManageCardsViewModel.toggleFreezeCard",
                    RuntimeException("Manage Cards: Index error updating card")
                )
                return@launch
            }

            onFreezeSwitchChanged(freezeStatus)

            // Taken before the request so the no-internet state and the success copy both refer to
            // the card as it was when the toggle started.
            val currentCard = cardList[cardIndex]

            // LoadingState replaces the current state while the request runs. Each branch below
            // then sets exactly one final state.
            mutableUiState.value = UiState.LoadingState
            val result =
                updateFreezeCardIndicator.setCardFrozenStatus(cardIndex, cardList, freezeStatus)

            // As in loadCards, only "M009" returns early, and its state also carries the card
            // being toggled.
            when (result.code) {
                "M009" -> {
                    //M009 has a different error code because it would treat UI for "no internet case" differently
                    mutableUiState.value = UiState.NoInternetConnectionError(
                        "M009",
                        card = currentCard
                    )
                    Analytics.trackState(analyticsHelper, "and:accounts:cards:cardlist:no_internet")
                    return@launch
                }
            }

            // On success the card is copied with the new status and written back at cardIndex, so
            // later states and currentCard see the change. Freezing gives the analytics state
            // ending "freezesuccessful".
            if (result is DataState.Success) {
                // update model
                val updatedCard = currentCard.copy(
                    freezeStatus = if (freezeStatus) CardFreezeStatus.Frozen else CardFreezeStatus.NotFrozen
                )

                // update existing card from list
                cardList[cardIndex] = updatedCard
                mutableUiState.value = UiState.UpdateCardFreezeStatus(updatedCard, cardList)
                Analytics.trackState(
                    tracker = analyticsHelper,
                    state = "and:accounts:card:cardlist:${if (freezeStatus) "freeze" else "unfreeze"}successful"
                )
            } else {
                // Failure emits the same UnfreezeFailedState whether the request was to freeze or
                // to unfreeze; only the analytics label tells them apart.
                mutableUiState.value = UiState.UnfreezeFailedState
                Analytics.trackState(
                    tracker = analyticsHelper,
                    state = "and:accounts:card:cardlist:${if (freezeStatus) "freeze" else "unfreeze"}unsuccessful"
                )
            }
        }
    }

    // Every screen outcome flows through this one hierarchy on uiStateFlow. The list-carrying
    // states let the UI redraw the whole carousel together with the changed card.
    sealed class UiState {
        object LoadingState : UiState()
        data class PagedCardContent(val card: CardModel) : UiState()
        data class Success(val cards: List<CardModel>) : UiState()
        data class PartialSuccess(val cards: List<CardModel>) : UiState()
        object NoCardsState : UiState()
        object UnfreezeFailedState : UiState()
        data class UpdateCardFreezeStatus(val card: CardModel, val cards: List<CardModel>) :
            UiState()
        data class AddToGoogleWalletSuccess(
            val card: CardModel,
            val cards: List<CardModel>
        ) : UiState()
        data class ResetFreezeToggle(val cards: List<CardModel>) : UiState()
        /**
         * The default code matches the one loadCards and toggleFreezeCard pass. card is set only
         * when the failure came from a freeze toggle.
         */
        data class NoInternetConnectionError(
            val code: String = "M009",
            val card: CardModel? = null
        ) : UiState()
        /**
         * Error() with no argument, as toggleFreezeCard uses it, carries "M011", the same fallback
         * loadCards uses.
         */
        data class Error(val code: String = "M011") : UiState()
    }
}
