/*
 * Drives the screen that confirms the postal address before a damaged debit card is reordered, and
 * publishes its progress as a StateFlow of UiState. loadCardByIndex fetches the card at the
 * saved-state index and accepts it only with Normal status. confirmCardAddress then looks up the
 * account's address lines and emits Success. The reorder reads the card and address that those
 * steps stored in fields, and on success it navigates to the order-confirmed screen. Each failure
 * logs an analytics error and emits an Error holding whatever card and address were already
 * obtained, and retryAfterError uses those to choose which step to repeat.
 */
package uk.co.zaldarix.mobile.ui.accounts.damagedcards

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.di.ConfirmAddressDirections
import app.navigation2.DeepLinkFlow
import app.navigation2.Navigator2
import payments2.GetCardUseCase
import pp.PinPreference
import app.result.code
import app.result.data
import app.util2.trackPage
import app.usecases.AddressConfirmationUseCase
import app.usecases.DamagedCardsUseCase
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.bag.customer.enums.CardStatus
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

/**
 * Holds the state for one card. Loading fills cardData, and the address lookup fills address, so a
 * reorder can only run after a Success has been reached.
 */
@StabilityInferred(parameters = 0)
class DamagedCardsConfirmAddressViewModel @Inject constructor(
    private val getCard: GetCardUseCase,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    private val getAccountContactDetails: AddressConfirmationUseCase,
    private val reorderDamagedDebitCard: DamagedCardsUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Both lateinit fields must be assigned before performReorderDamagedCard reads them; reading
     * either earlier throws.
     */
    private lateinit var cardData: CardModel
    private lateinit var address: AddressLinesModel

    /**
     * Starts in Loading with the default text until loadCardByIndex reports an outcome.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading())
    private val uiState: StateFlow<UiState> = _uiState.asStateFlow()


    /**
     * Read once, when the view model is created. Taking .value snapshots the flow, so later writes
     * to the CARD_INDEX key are not seen. The value is null when the key is absent, and
     * loadCardByIndex then emits a default Error.
     */
    private val cardIndex = savedStateHandle.getStateFlow(
        CARD_INDEX, null as Int?
    ).value

    /**
     * Error keeps card and address as optional fields, so the state records how far the flow got;
     * retryAfterError relies on which of them are null.
     */
    sealed interface UiState {
        data class Loading(
            val loadingIndicatorText: String = LOADING_TEXT,
        ) : UiState

        data class Success(val card: CardModel, val address: AddressLinesModel) : UiState

        data class Error(
            val card: CardModel? = null,
            val address: AddressLinesModel? = null,
            val code: String = DEFAULT_ERROR_CODE,
        ) : UiState
    }

    /**
     * Only RISK_SCORE_TERMINATE gets the risk-score contact content. Any other code, including the
     * no-internet one, falls back to the general contact content.
     */
    fun navigateToErrorScreen(errorCode: String) {
        when (errorCode) {
            RISK_SCORE_TERMINATE -> navigator.navigateToNativeDirections(
                ConfirmAddressDirections.contactUsAction(
                    "DamagedCardsContactNationwideErrorRiskScoreData.json"
                )
            )


            else -> navigator.navigateToNativeDirections(
                ConfirmAddressDirections.contactUsAction(
                    "DamagedCardsContactNationwideErrorData.json"
                )
            )
        }
    }

    /**
     * Set from the loaded card; the reorder success path navigates only when this is non-null.
     */
    private var accountType: String? = null
    fun setAccountType(accountType: String?) {
        this.accountType = accountType
    }

    fun getAccountType() = accountType
    fun getCardIndex(): Int? = cardIndex
    fun getUiStateFlow() = uiState

    /**
     * Launches the reorder straight away without checking the current state, so cardData and
     * address must already hold values from a Success.
     */
    fun retryReorder() {
        reorderDamagedCard()
    }

    fun navigateHome() {
        navigator.navigateToDeepLinkRoute(
            DeepLinkFlow.PersonalDetailsFlow
        )
    }

    fun loadCardByIndex() {
        // Loading is set before the launch, so the screen switches at once even though the fetch
        // runs later.
        _uiState.value = UiState.Loading()
        viewModelScope.launch {
            val currentCardIndex = getCardIndex()
            if (currentCardIndex == null) {
                _uiState.value = UiState.Error()
                return@launch
            }
            val cardResult = getCard.getCard(
                cardIndex = currentCardIndex,
                fromCache = false
            )
            val card = cardResult.data

            // Checked before the null-card check, so an offline result reports no internet even
            // when no card came back. A returned card is not kept, so retry reloads the card.
            if (cardResult.code == NO_INTERNET_ERROR_CODE) {
                trackNoInternetError()
                _uiState.value =
                    UiState.Error(code = cardResult.code ?: NO_INTERNET_ERROR_CODE)
                return@launch
            }

            // Any status other than Normal ends the flow here. The card is not kept in the
            // Error, so retry reloads the card.
            if (card == null || card.cardStatus != CardStatus.Normal) {
                trackReorderError()
                _uiState.value = UiState.Error(code = cardResult.code ?: RESERVER_ERROR_CODE)
                return@launch
            }

            // The account type and card are stored before the address lookup, because the reorder
            // later reads cardData and the success navigation needs the account type.
            setAccountType(card.accountType)
            this@DamagedCardsConfirmAddressViewModel.cardData = card
            trackCardAddressConfirmation()
            confirmCardAddress(card)
        }
    }

    // Retries whichever step failed: the address lookup, the reorder, or loading the card.
    fun retryAfterError() {
        viewModelScope.launch {
            val currentState = _uiState.value
            if (currentState is UiState.Error) {
                val retryCard = currentState.card
                val retryAddress = currentState.address
                // A card with no address means the lookup failed, so only the lookup is repeated.
                if (retryCard != null) {
                    if (retryAddress == null) {
                        _uiState.value = UiState.Loading()
                        confirmCardAddress(retryCard)
                    } else {
                        // performReorderDamagedCard suspends until it finishes, so the state read
                        // next is the outcome of this attempt.
                        performReorderDamagedCard()
                        val stateAfterAttemptedReorder = _uiState.value
                        // Falls back to a fresh address lookup only when that outcome is an Error
                        // without an address.
                        if (stateAfterAttemptedReorder is UiState.Error && stateAfterAttemptedReorder.address == null) {
                            _uiState.value = UiState.Loading()
                            confirmCardAddress(retryCard)
                        }
                    }
                } else {
                    // No card at all, so the whole load runs again in its own coroutine and sets
                    // Loading first.
                    loadCardByIndex()
                }
            }
        }
    }

    private fun reorderDamagedCard() {
        viewModelScope.launch {
            performReorderDamagedCard()
        }
    }

    private suspend fun performReorderDamagedCard() {
        // The return inside this inline run block exits performReorderDamagedCard itself.
        run {
            _uiState.value = UiState.Loading(REORDER_LOADING_TEXT)

            val cardToken = cardData.tokenisedPAN
            val accountNumber = cardData.accountNumber
            // A missing token or account number ends in an Error that keeps both card and address,
            // so a retry goes to the reorder again rather than to the lookup.
            if (cardToken == null || accountNumber == null) {
                _uiState.value = UiState.Error(cardData, address)
                return
            }
            // The PIN preference is fixed to KEEP for every reorder.
            val newPinPreference = PinPreference.KEEP
            val result =
                reorderDamagedDebitCard.getDamagedCards(
                    accountNumber,
                    cardToken,
                    newPinPreference
                )

            // The checks run in order: the no-internet code, then the risk-score code, then
            // missing data. For example, a RISK_SCORE_TERMINATE code is reported as a risk failure
            // even when data is present.
            if (result.code == NO_INTERNET_ERROR_CODE) {
                trackNoInternetError()
                _uiState.value =
                    UiState.Error(cardData, address, result.code ?: NO_INTERNET_ERROR_CODE)

            } else if (result.code == RISK_SCORE_TERMINATE) {
                trackReorderFailure()
                _uiState.value =
                    UiState.Error(cardData, address, result.code ?: RISK_SCORE_TERMINATE)
            } else if (result.data == null) {
                trackReorderError()
                _uiState.value =
                    UiState.Error(cardData, address, result.code ?: RESERVER_ERROR_CODE)
            } else {
                // On success the state is left at the reorder Loading value. With a null account
                // type, no navigation happens.
                getAccountType()?.let {
                    navigator.navigateToNativeDirections(
                        DamagedCardsConfirmAddressDirections.toOrderConfirmedFragment(it)
                    )
                }
            }
        }
    }

    /**
     * Public and suspending, so the caller chooses the coroutine. Every branch ends in either
     * Success or an Error that keeps the card but no address.
     */
    suspend fun confirmCardAddress(card: CardModel) {
        val result = getAccountContactDetails.fetchAddressConfirmation(card.accountNumber)
        val fetchedAddress = result.data?.getAddressLines()
        // The no-internet code is tested first. ADDRESS_CONFIRMATION_ERROR_CODE, null data or an
        // empty list of lines all map to the system error, so a result carrying that code fails
        // even when its data is valid.
        if (result.code == ADDRESS_CONFIRMATION_NO_INTERNET_CODE) {
            trackNoInternetError()
            _uiState.value = UiState.Error(card, code = result.code ?: NO_INTERNET_ERROR_CODE)
        } else if (result.code == ADDRESS_CONFIRMATION_ERROR_CODE
            || result.data == null
            || fetchedAddress?.isEmpty() == true
        ) {
            trackReorderError()
            _uiState.value = UiState.Error(card, code = result.code ?: RESERVER_ERROR_CODE)
        } else {
            // This is the only place the address field is assigned, and it is what the reorder
            // later reads.
            address = AddressLinesModel(fetchedAddress, false)
            _uiState.value = UiState.Success(card, address)
        }
    }

    fun trackCardAddressConfirmation() = analyticsHelper.trackPage(CONFIRM_DAMAGED_CARD_ADDRESS_PAGE)

    fun trackChangeAddressDialog() = analyticsHelper.trackPage(CHANGE_ADDRESS_DIALOG_PAGE)

    /**
     * Sends the system error event with fixed values. It is used for a rejected card load, a
     * failed address lookup and a reorder that returns no data.
     */
    fun trackReorderError() {
        analyticsHelper.trackError(
            stateName = REORDER_DAMAGED_CARD_ERROR_PAGE,
            errorCategory = ANALYTICS_REORDER_ERROR_CATEGORY,
            errorCode = REORDER_SYSTEM_ERROR_CODE,
            errorText = RESERVER_ERROR_TITLE,
            errorDescription = REORDER_ERROR_MESSAGE
        )
    }

    fun trackNoInternetError() {
        analyticsHelper.trackError(
            stateName = REORDER_DAMAGED_CARD_NO_INTERNET_ERROR_PAGE,
            errorCategory = ANALYTICS_NO_INTERNET_ERROR_CATEGORY,
            errorCode = NO_INTERNET_ERROR_CODE,
            errorText = NO_INTERNET_ERROR_TITLE,
            errorDescription = NO_INTERNET_ERROR_MESSAGE
        )
    }

    /**
     * Logged for the risk-score outcome; its page, code, title and text come from the REORDER_*
     * aliases below.
     */
    private fun trackReorderFailure() {
        analyticsHelper.trackError(
            stateName = REORDER_RISK_SCORE_TERMINATE_ERROR_PAGE,
            errorCategory = ANALYTICS_NO_INTERNET_ERROR_CATEGORY,
            errorCode = REORDER_RISK_SCORE_TERMINATE_ERROR_CODE,
            errorText = REORDER_RISK_SCORE_TERMINATE_ERROR_TITLE,
            errorDescription = REORDER_RISK_SCORE_TERMINATE_ERROR_MESSAGE
        )
    }

    private companion object {
        const val LOADING_TEXT = "Loading..."
        const val REORDER_LOADING_TEXT = "Confirming your order"

        /**
         * Same value as ADDRESS_CONFIRMATION_ERROR_CODE, so a default Error carries the same code
         * as a system error.
         */
        const val DEFAULT_ERROR_CODE = "M011"

        const val RISK_SCORE_TERMINATE = "RISK_SCORE_TERMINATE"

        const val ADDRESS_CONFIRMATION_NO_INTERNET_CODE = "M009"
        /**
         * This alias gives one no-internet code to the card load, address lookup and reorder
         * checks alike.
         */
        const val NO_INTERNET_ERROR_CODE = ADDRESS_CONFIRMATION_NO_INTERNET_CODE
        const val NO_INTERNET_ERROR_MESSAGE =
            "we couldn't connect to the internet please check your data settings and try again"
        const val ANALYTICS_NO_INTERNET_ERROR_CATEGORY = "system"
        const val REORDER_DAMAGED_CARD_NO_INTERNET_ERROR_PAGE = "communication:stoperror1:action"
        const val NO_INTERNET_ERROR_TITLE = "no internet connection"

        const val ADDRESS_CONFIRMATION_ERROR_CODE = "M011"
        const val RESERVER_ERROR_CODE = ADDRESS_CONFIRMATION_ERROR_CODE
        const val REORDER_SYSTEM_ERROR_CODE = "M549"
        const val RESERVER_ERROR_TITLE = "We can't report your damaged card at the moment"
        const val REORDER_ERROR_MESSAGE =
            "Sorry, there was a problem with our system. We have not been able to order " +
                    "your new card. Please try again. Or you can contact us to report your damaged card and get a new one."
        const val ANALYTICS_REORDER_ERROR_CATEGORY = "system"
        const val REORDER_DAMAGED_CARD_ERROR_PAGE = "communication:stoperror2:action"

        const val REORDER_ERROR_CODE = "M550"
        const val REORDER_ERROR_TITLE = "we can't report your damaged card"
        const val REORDER_ERROR_MESSAGE_DESCRIPTION =
            "sorry, we have not been able to order your new card contact us to report your " +
                    "damaged card and get a new one"
        const val REORDER_DAMAGED_CARD_ERROR_PAGE_DESCRIPTION =
            "communication:stoperror1:action"

        const val CONFIRM_DAMAGED_CARD_ADDRESS_PAGE = "accounts:card:reportcardaddressconfirmation"
        const val CHANGE_ADDRESS_DIALOG_PAGE = "accounts:card:reportcardchangeaddress"
        const val CARD_INDEX = "cardIndex"

        /**
         * These aliases point the risk-score event at the REORDER_* code, text, page and title.
         */
        const val REORDER_RISK_SCORE_TERMINATE_ERROR_CODE = REORDER_ERROR_CODE
        const val REORDER_RISK_SCORE_TERMINATE_ERROR_MESSAGE = REORDER_ERROR_MESSAGE_DESCRIPTION
        const val REORDER_RISK_SCORE_TERMINATE_ERROR_PAGE =
            REORDER_DAMAGED_CARD_ERROR_PAGE_DESCRIPTION
        const val REORDER_RISK_SCORE_TERMINATE_ERROR_TITLE = REORDER_ERROR_TITLE


    }
}
