package uk.co.zaldarix.mobile.ui.accounts.contactless

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.account.ui.TransactionControlModel as ContactlessControlModel
import co.uk.Nationwide.Mobile.R
import app.usecases.ContactlessControlUseCase
import app.usecases.SetContactlessControlUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import money.Amount
import money.value
import app.navigation2.Navigator2
import payments2.GetCardUseCase
import app.result.code
import app.result.data
import uk.co.zaldarix.mobile.bag.accounts.enums.CardFreezeStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.InvestorType
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.bag.customer.enums.CardStatus
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackPage

/**
 * A ViewModel that handles contactless settings.
 */
@HiltViewModel
class ContactlessSettingViewModel @Inject constructor(
    private val getCard: GetCardUseCase,
    private val getContactlessControl: ContactlessControlUseCase,
    private val setContactlessControl: SetContactlessControlUseCase,
    private val analyticsHelper: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator2
) : BaseViewModel() {

    private lateinit var cardModel: CardModel
    /**
     * Assigned only on the non-credit-card path of loadContactlessSettings; reading it before
     * that, as updateContactlessEnabled does, throws UninitializedPropertyAccessException.
     */
    private lateinit var declineThresholdValue: Amount<Double>
    private lateinit var defaultPaymentLimit: String
    private var toggleStatus: Boolean = false
    private val uiState = MutableStateFlow<UiState>(UiState.LoadingState)
    val uiStateFlow = uiState.asStateFlow()
    /**
     * Read once at construction through .value, so a later change to "cardIndex" in the handle is
     * not seen by this ViewModel; null ends in an error state on refresh.
     */
    val cardIndex = savedStateHandle.getStateFlow<Int?>("cardIndex", null).value
    /**
     * Credit cards never fetch the control, so they keep this initial label; openChangeLimit drops
     * the first character, giving "100".
     */
    private var limitLabel: String = "£100"

    /**
     * A sealed interface that represents the different UI states.
     */
    sealed interface UiState {

        /**
         * declineThreshold holds the formatted label, such as "£100", not a number.
         */
        data class Success(
            val card: CardModel,
            val toggleStatus: Boolean,
            @StringRes val contactlessLimitMessage: Int,
            @StringRes val contactlessLimitInfo: Int,
            val isShowEachPaymentText: Boolean,
            val isShowPaymentLimitDivider: Boolean,
            val isCreditCard: Boolean,
            val isFrozenCard: Boolean,
            val declineThreshold: String,
        ) : UiState

        object LoadingState : UiState
        /**
         * Whether card is set decides which path onRetryClicked takes.
         */
        data class Error(
            val card: CardModel? = null,
            val toggleStatus: Boolean = false,
            val code: String = "M011"
        ) : UiState

        data class NoInternetConnectionError(
            val card: CardModel? = null,
            val toggleStatus: Boolean = false,
            val code: String = "M009"
        ) : UiState
    }

    /**
     * Loads the contactless settings for the given card.
     * If the card is a credit card, sets the contactless enabled status to true,
     * and sets the default payment limit to 100.
     * Otherwise, fetches the contactless control settings for the given card using
     * the [getContactlessControl].
     * If there is an error fetching the contactless control settings, updates the
     * UI state to show an error.
     * The UI state is later updated with the loaded contactless settings.
     *
     * @param card The card for which the contactless settings are to be loaded.
     */
    private suspend fun loadContactlessSettings(card: CardModel) {
        // Credit cards skip the fetch and are always shown as on with a default of 100, which
        // equals the initial label, so they always get the standard message.
        if (card.accountGroupType == "CreditCard") {
            toggleStatus = true
            defaultPaymentLimit = "100"
        } else {
            val contactlessResult = getContactlessControl
                .fetchContactlessControl(card.tokenisedPAN, card.accountType == "FlexOne")
            // No-internet is checked before the data, so M009 wins even if data came back.
            if (contactlessResult.code == "M009") {
                trackNoInternetError()
                uiState.value = UiState.NoInternetConnectionError(
                    code = contactlessResult.code
                        ?: "M009"
                )
                return
            }
            val controlData = contactlessResult.data
            if (controlData == null) {
                trackSystemError()
                uiState.value = UiState.Error(
                    code = contactlessResult.code
                        ?: "M011"
                )
                return
            }
            // "On" here means the card is not set to decline all contactless payments.
            toggleStatus = !controlData.isDeclineAll
            defaultPaymentLimit =
                contactlessResult.data?.defaultPaymentLimit.toString().substringBefore('.')
            declineThresholdValue = contactlessResult.data?.declineThreshold!!
            // toInt truncates, so a threshold of 45.99 gives "£45"; a null value gives "£null".
            limitLabel =
                "£" + declineThresholdValue.value?.toInt().toString()
        }
        // Sent in addition to the sole or joint page tracked in refreshCard.
        if (card.accountType == "FlexOne") {
            // Tracking for flexone
            analyticsHelper.trackPage("accounts:card:flexoneaccount:contactless")
        }

        if (toggleStatus) {
            // The digits after '£' are compared as text with defaultPaymentLimit: "£100" against
            // "100" picks the standard message, "£50" picks the updated-limit message.
            val priceValue = limitLabel.substringAfter('£')

            updateUiState(
                if (priceValue == defaultPaymentLimit) {
                    R.string.contactless_limit_message_toggle_on
                } else {
                    R.string.contactless_limit_message_toggle_on_update_limit
                },
                contactlessLimitInfo = R.string.contactless_limit_abroad_info_toggle_on,
                toggleStatus = toggleStatus
            )
        } else {
            updateUiState(
                R.string.contactless_limit_message_toggle_off,
                contactlessLimitInfo = R.string.contactless_limit_abroad_info_toggle_off,
                toggleStatus = toggleStatus,
            )
        }
    }

    /**
     * Refreshes the card data and updates the UI state based on the result.
     *
     * This function is responsible for fetching the latest card information from the
     * [getCard] using the provided [cardIndex].
     * If there are any errors during the process, it updates the UI state accordingly,
     * handling cases such as invalid card data, service unavailability, and generic errors.
     * If the card data is successfully retrieved, it also tracks the card's analytics
     * and loads the contactless settings associated with that card.
     */
    fun refreshCard() {
        // Set before launching so the screen shows loading at once, not after the coroutine
        // starts.
        uiState.value = UiState.LoadingState
        viewModelScope.launch {
            if (cardIndex == null) {
                trackSystemError()
                uiState.value = UiState.Error(code = "M011")
                return@launch
            }
            val cardResult = getCard.getCard(cardIndex = cardIndex, fromCache = false)
            if (cardResult.code == "M009") {
                trackNoInternetError()
                uiState.value = UiState.NoInternetConnectionError(code = cardResult.code ?: "M009")
                return@launch
            }
            val card = cardResult.data
            // A card whose status is anything but Normal is treated like a missing card.
            if (card == null || card.cardStatus != CardStatus.Normal) {
                trackSystemError()
                uiState.value = UiState.Error(code = cardResult.code ?: "M011")
                return@launch
            }
            // Must be set before the next two calls, since updateUiState reads cardModel.
            cardModel = card
            trackCardAnalytics(card = cardModel)
            loadContactlessSettings(card = cardModel)
        }
    }

    /**
     * Navigates to the fragment for changing the card's contactless limit.
     *
     * This function creates an action to navigate to the ChangeLimitFragment,
     * passing in relevant information such as the current decline threshold,
     * default payment limit, account type, investor type, tokenised PAN and whether the
     * contactless feature is currently enabled.
     * It uses the provided cardModel to get the necessary details and the
     * current state of the toggleStatus.
     */
    fun openChangeLimit() {
        // Needs a successful refreshCard first; cardModel is lateinit and throws if unset.
        val action = ContactlessSettingsDirections
            .actionToChangeLimitFragment(
                limitLabel.substring(1),
                defaultPaymentLimit,
                cardModel.accountType,
                cardModel.investorType,
                cardModel.tokenisedPAN,
                toggleStatus
            )
        navigator.navigateToNativeDirections(action)
    }

    /**
     * Tracks the card analytics based on the investor type.
     *
     * This function checks the investor type of the card and triggers
     * the appropriate analytics tracking for sole or joint accounts in a
     * contactless setting.
     *
     * @param card The card model containing investor type information.
     */
    fun trackCardAnalytics(card: CardModel) {
        if (card.investorType == InvestorType.SoleAccount) {
            analyticsHelper.trackPage("accounts:card:soleaccount:contactless")
        } else {
            analyticsHelper.trackPage("accounts:card:jointaccount:contactless")
        }
    }

    /**
     * Tracks a system error in the app.
     *
     * This function is called when a system error occurs. It creates a map of
     * error information and tracks the error using the AnalyticsTracker.
     */
    fun trackSystemError() {
        // The tracked code is always M001, whatever code the UI state carries.
        val errorMap = mapOf(
            "dba.nbs_error_0.nbs_error_category" to "system",
            "dba.nbs_error_0.nbs_error_code" to "M001",
            "dba.nbs_error_0.nbs_error_text" to "we\u2019re sorry, but we seem to be experiencing a technical problem please restart the app to try again or check our service availability page for more information",
            "dba.nbs_error_0.nbs_error_description" to "we\u2019re sorry"
        )
        // Both error trackers use the same state name; only the map contents tell them apart.
        analyticsHelper.trackState2(
            "communication:stoperror1:action",
            errorMap
        )
    }

    /**
     * Tracks a network error (no internet connection) in the app.
     *
     * This function is called when a network error occurs. It creates a map of
     * error information and tracks the error using the AnalyticsTracker.
     */
    fun trackNoInternetError() {
        val errorMap = mapOf(
            "dba.nbs_error_0.nbs_error_category" to "system",
            "dba.nbs_error_0.nbs_error_code" to "M009",
            "dba.nbs_error_0.nbs_error_text" to "we couldn't connect to the internet please check your data settings and try again",
            "dba.nbs_error_0.nbs_error_description" to "no internet connection"
        )
        analyticsHelper.trackState2(
            "communication:stoperror1:action",
            errorMap
        )
    }

    /**
     * Updates the contactless enabled status of the card.
     *
     * This function is responsible for updating the contactless status of a card
     * based on the provided toggleStatus parameter.
     * It interacts with the setContactlessControl use case to perform the update and
     * handles different outcomes by updating the UI state accordingly.
     *
     * @param toggleStatus A Boolean indicating whether to enable or disable
     * contactless functionality.
     *                     True to enable, false to disable.
     */
    fun updateContactlessEnabled(toggleStatus: Boolean) {
        uiState.value = UiState.LoadingState
        viewModelScope.launch {
            // The error keeps the card so that retry repeats the update rather than reloading.
            if (cardModel.tokenisedPAN == null) {
                uiState.value = UiState.Error(card = cardModel, toggleStatus = toggleStatus)
                return@launch
            }
            val updateResult = setContactlessControl
                .updateContactlessControl(cardModel.tokenisedPAN, toggleStatus, declineThresholdValue)
            if (updateResult.code == "M009") {
                trackNoInternetError()
                uiState.value = UiState.NoInternetConnectionError(
                    card = cardModel,
                    toggleStatus = toggleStatus,
                    code = updateResult.code ?: "M009"
                )
            } else if (updateResult.data == null) {
                trackSystemError()
                uiState.value = UiState.Error(
                    card = cardModel,
                    toggleStatus = toggleStatus,
                    code = updateResult.code ?: "M011"
                )
            } else {
                updateFromResponse(updateResult.data)
            }
        }
    }

    /**
     * Updates the UI state based on the response from the contactless control use case.
     *
     * This function is responsible for handling the result of a contactless settings
     * update and reflecting the new state in the UI. It updates the decline threshold,
     * toggle status, and UI elements based on whether all contactless transactions
     * are declined or not.
     *
     * @param response The response containing model of Contactless Setting [ContactlessControlModel].
     */
    private fun updateFromResponse(response: ContactlessControlModel?) {
        // The only caller passes non-null data, so a null response would leave just the label set
        // to "£null".
        val value = response?.declineThreshold?.value?.toInt()
        limitLabel = "£$value"
        // toggleStatus is stored here so a later openChangeLimit passes the value the server
        // returned.
        response?.let { data ->
            this.toggleStatus = !data.isDeclineAll
            if (data.isDeclineAll) {
                updateUiState(
                    contactlessLimitMessage = R.string.contactless_limit_message_toggle_off,
                    contactlessLimitInfo = R.string.contactless_limit_abroad_info_toggle_off,
                    toggleStatus = false,
                )
            } else {
                // Same text comparison as in loadContactlessSettings, so both paths pick the same
                // message for the same limit.
                val priceValue = limitLabel.substringAfter('£')
                updateUiState(
                    if (priceValue == defaultPaymentLimit) {
                        R.string.contactless_limit_message_toggle_on
                    } else {
                        R.string.contactless_limit_message_toggle_on_update_limit
                    },
                    contactlessLimitInfo = R.string.contactless_limit_abroad_info_toggle_on,
                    toggleStatus = true
                )
            }
        }
    }

    /**
     * Updates the UI state for the Success state based on the contactless settings.
     *
     * This function is responsible for setting the appropriate UI state with the
     * given contactless messages and toggle status.
     * It also retrieves the card details and determines if it's a credit card
     * or frozen, updating the UI state accordingly.
     *
     * @param contactlessLimitMessage The message to display related to the
     * contactless limit.
     * @param contactlessLimitInfo The additional information related to the
     * contactless limit.
     * @param toggleStatus The current state of the contactless feature (enabled or disabled).
     */
    private fun updateUiState(
        @StringRes contactlessLimitMessage: Int,
        @StringRes contactlessLimitInfo: Int,
        toggleStatus: Boolean,
    ) {
        val isCreditCard = cardModel.accountGroupType == "CreditCard"
        val isFrozen = cardModel.freezeStatus == CardFreezeStatus.Frozen

        uiState.value = UiState.Success(
            card = cardModel,
            toggleStatus = toggleStatus,
            contactlessLimitMessage = contactlessLimitMessage,
            contactlessLimitInfo = contactlessLimitInfo,
            isShowEachPaymentText = toggleStatus,
            isShowPaymentLimitDivider = toggleStatus,
            isCreditCard = isCreditCard,
            isFrozenCard = isFrozen,
            declineThreshold = limitLabel
        )
    }

    /**
     * Handles the click event for the retry button in the UI.
     *
     * This function is triggered when the user clicks the retry button
     * in either the error or network error states.
     * It determines the current state of the UI and acts accordingly:
     * - If the state is Error or NoInternetConnectionError with a null card, it refreshes the card.
     * - If the card is not null, it attempts to update the contactless enabled status
     *   again with the toggle status that was requested.
     */
    fun onRetryClicked() {
        // refreshCard and updateContactlessEnabled each launch their own coroutine, so this one
        // only picks the path.
        viewModelScope.launch {
            uiState.value.let { state ->
                when (state) {
                    is UiState.Error -> {
                        // A null card means the failure came from loading (refreshCard or
                        // loadContactlessSettings never set one), so the whole load is rerun; a
                        // non-null card means it came from updateContactlessEnabled, so the update
                        // path is taken again.
                        if (state.card == null) {
                            refreshCard()
                        } else {
                            updateContactlessEnabled(state.toggleStatus)
                        }
                    }
                    else -> {
                        // Only Error and NoInternetConnectionError are expected here; calling this
                        // while Loading or Success makes the cast throw ClassCastException.
                        if ((state as UiState.NoInternetConnectionError).card == null) {
                            refreshCard()
                        } else {
                            updateContactlessEnabled(state.toggleStatus)
                        }
                    }
                }
            }
        }
    }

}
