/*
 * Runs a card reader security challenge: it turns loaded RCA factors into card display data,
 * checks an eight-digit passcode, and sends that passcode with the selected card's details. It
 * then maps the repository's answer to UI states, navigation or error events. Card data enters
 * through onCardsLoaded, which stores the factors and selects a position. A non-null selection
 * publishes the factors to a private flow, from which two filtered pipelines build either one
 * masked card or a list of last four digits. Those pipelines also change the selection while they
 * are collected.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import analytics2.AnalyticsTracker
import app.auth.CardReaderChallengeFragmentDirections
import app.auth.ChallengeNavigationMapper
import co.uk.Nationwide.Mobile.R
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.security.hybrid.ChallengeTypeProvider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import challenge.ChallengeRepository
import app.result.DataState
import app.sca.ScaChallengeBuilder
import text.toCardMask
import text.toLastFourDigits
import app.util2.stateInWithNull as toStateFlow
import app.util2.trackScreen
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.domain.security.models.RCACardDetails
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class CardReaderChallengeViewModel @Inject constructor(
    private val authenticateChallenge: ScaChallengeBuilder,
    private val challengeType: ChallengeTypeProvider,
    private val challengeRepository: ChallengeRepository,
    private val challengeNavDirectionsMapper: ChallengeNavigationMapper,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2
) : BaseViewModel() {

    /**
     * Outcome of the latest submission. Idle is the start value, the value restored by
     * resetUiState, and the value set just before a repeated M208 failure.
     */
    sealed class UiState {
        data class InvalidPasscodeError(val stringResourceId: Int) : UiState()
        object ChallengeError : UiState()
        object Success : UiState()
        data class ReChallenge(val challengeNavDirections: NavDirections) : UiState()
        data class AuthAttemptFailed(val errorCode: String) : UiState()
        object Idle : UiState()
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState = _uiState.asStateFlow()

    /**
     * Stays null until a non-null card position is selected, and both card pipelines drop null
     * values, so nothing is shown before that.
     */
    private val _rcaFactors = MutableStateFlow<RCAFactors?>(null)
    private val rcaFactorsFlow = _rcaFactors.asStateFlow()

    /**
     * Index into rcaFactors.cardList of the card to submit with. Null means no card is chosen, and
     * submitPasscode then stops before any network call.
     */
    var _selectedCardPosition: Int? = null
        private set

    // Set when a passcode is submitted while no card is selected
    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState

    private lateinit var rcaFactors: RCAFactors

    /**
     * Card at the selected position. Selecting null leaves the previous value here, but
     * submitPasscode checks the position first.
     */
    private var cardDetails: RCACardDetails? = null

    /**
     * Emits the masked number and the unpredictable number only when exactly one card is present,
     * and selects position 0 for each such value.
     */
    val cardMaskAndUnpredictableNumberPair = rcaFactorsFlow.singleCard().maskedCard(this)
        .toStateFlow(viewModelScope)

    /**
     * Emits the last four digits of every card plus the unpredictable number only when more than
     * one card is present, and clears the selection so that one has to be picked.
     */
    val cardLastFourDigitsAndUnpredictableNumberPair = rcaFactorsFlow.multipleCards().cards(this)
        .toStateFlow(viewModelScope)

    fun submitPasscode(passcode: String): Job =
        viewModelScope.launch(errorHandler) {
            // All checks run even after one fails, so a missing card and a bad passcode are both
            // reported by one call.
            var isInputCorrect = true

            if (_selectedCardPosition == null) {
                // With no card chosen, loadingState becomes true rather than an error being shown.
                // It returns to false when selectCardPosition receives a non-null position.
                _loadingState.value = true
                isInputCorrect = false
            }

            when {

                passcode.isEmpty() -> {
                    _uiState.value =
                        UiState.InvalidPasscodeError(R.string.card_reader_challenge_error_invalid_passcode_empty)
                    isInputCorrect = false
                }

                // Only exactly eight digits pass: "1234567" (seven characters) and "1234567a" both
                // give the count error. The empty case is caught first, so it gets its own
                // message.
                passcode.length != 8 || !TextUtils.isDigitsOnly(passcode) -> {
                    _uiState.value =
                        UiState.InvalidPasscodeError(R.string.card_reader_challenge_error_invalid_passcode_count)
                    isInputCorrect = false
                }
            }
            if (!isInputCorrect) return@launch


            // Loading is set only after validation, so rejected input never shows progress.
            mutableUiState.value = DataLoadingState(true)
            // Without card details nothing is sent, and loading is simply turned off again below.
            cardDetails?.let { details ->
                val scaChallengeModel = authenticateChallenge.buildScaChallenge(
                    details.encryptedCardNumber,
                    passcode,
                    rcaFactors.unpredictableNumber,
                    rcaFactors.transactionId,
                    rcaFactors.transactionAmount
                )

                // Errors go to handleAuthFailure. A further challenge becomes ReChallenge when the
                // mapper returns directions, or the error screen when it returns null. Any other
                // result leaves the state unchanged.
                when (val dataState = challengeRepository.startChallenge(scaChallengeModel)) {
                    is DataState.Success -> {
                        _uiState.value = UiState.Success
                        // Only for the OB challenge type does success also open the next screen
                        // through the navigator.
                        if (challengeType.getChallengeType() == GenericChallengeType.OB) {
                            navigator.openSencha()
                        }
                    }

                    is DataState.Error -> handleAuthFailure(dataState.code)

                    is DataState.Challenge -> {
                        challengeNavDirectionsMapper(dataState.data)?.let {
                            _uiState.value = UiState.ReChallenge(challengeNavDirections = it)
                        } ?: navigateToError()
                    }

                    else -> Unit
                }
            }
            // Not reached if the repository throws; in that case the error handler clears loading
            // through handleAuthFailure instead.
            mutableUiState.value = DataLoadingState(false)
        }

    // Any unexpected failure while submitting is reported as a general failure
    private val errorHandler: CoroutineExceptionHandler
        get() = object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

            // The exception itself is discarded, so every uncaught failure in submitPasscode
            // reaches the screen as code M001.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                handleAuthFailure("M001")
            }
        }

    /**
     * Clears loading first, then routes by code. M001 and M011 become a ShowMessage navigation
     * event, M208 becomes an AuthAttemptFailed state, M504 opens the error screen, and any other
     * code becomes an error message event carrying that code.
     */
    fun handleAuthFailure(errorCode: String) {
        mutableUiState.value = DataLoadingState(false)

        when (errorCode) {
            "M001",
            "M011" -> mutableNavigationEvent.value =
                Event(NavigationCommand.ShowMessage(errorCode))

            "M208" -> {
                // Resetting to Idle first means an identical AuthAttemptFailed is a new
                // value. A StateFlow ignores assignments equal to its current value.
                _uiState.value = UiState.Idle
                _uiState.value = UiState.AuthAttemptFailed(errorCode)
            }
            "M504" -> navigateToError()
            else -> mutableErrorMessage.value = Event(errorCode)
        }
    }

    /**
     * Sets ChallengeError before navigating, so observers of uiState also see the failure.
     */
    private fun navigateToError() {
        _uiState.value = UiState.ChallengeError
        val navDirections = CardReaderChallengeFragmentDirections.toCardReaderChallengeError()
        navigator.navigateToNativeDirections(navDirections)
    }

    fun resetUiState() {
        _uiState.value = UiState.Idle
    }

    /**
     * If the loaded factors carry no selected position, the selection stays null and _rcaFactors
     * is not updated, so neither card pipeline emits yet.
     */
    fun onCardsLoaded(cards: RCAFactors) {
        this.rcaFactors = cards
        selectCardPosition(cards.selectedCardPosition)
    }

    /**
     * A non-null position must be a valid index into rcaFactors.cardList, and onCardsLoaded must
     * already have run, or reading the lateinit rcaFactors throws. Null only clears the index.
     */
    fun selectCardPosition(position: Int?) {
        _selectedCardPosition = position
        position?.also {
            _loadingState.value = false
            _rcaFactors.value = rcaFactors
            this.cardDetails = rcaFactors.cardList[it]
        }
    }

    fun trackScreenView() {
        analyticsHelper.trackScreen("security:challenge:rca:cardreader")
    }

    /**
     * Passes on factors with exactly one card. An empty list is dropped here and by
     * MultiCardCollector, so zero cards produce no output.
     */
    private class SingleCardCollector(private val collector: FlowCollector<RCAFactors>) :
        FlowCollector<RCAFactors> {
        override suspend fun emit(value: RCAFactors) {
            if (value.cardList.size == 1) collector.emit(value)
        }
    }

    /**
     * Passes on factors with two or more cards.
     */
    private class MultiCardCollector(private val collector: FlowCollector<RCAFactors>) :
        FlowCollector<RCAFactors> {
        override suspend fun emit(value: RCAFactors) {
            if (value.cardList.size > 1) collector.emit(value)
        }
    }

    private class MaskedCardCollector(
        private val collector: FlowCollector<Pair<String, String>>,
        private val model: CardReaderChallengeViewModel
    ) : FlowCollector<RCAFactors> {
        override suspend fun emit(value: RCAFactors) {
            // Selecting index 0 makes the only card the one submitted, without user input.
            model.selectCardPosition(0)
            val maskedCardAndUnpredictableNumberPair = Pair(value.cardList[0].maskedCardNumber.toCardMask(),
                value.unpredictableNumber)
            collector.emit(maskedCardAndUnpredictableNumberPair)
        }
    }

    private class CardListCollector(
        private val collector: FlowCollector<Pair<List<String>, String>>,
        private val model: CardReaderChallengeViewModel
    ) : FlowCollector<RCAFactors> {
        override suspend fun emit(value: RCAFactors) {
            // Clearing the selection means a card must be chosen before submitPasscode will send
            // anything.
            model.selectCardPosition(null)
            val listAndUnpredictableNumberPair =
                Pair(
                    value.cardList.map { cardDetails -> cardDetails.maskedCardNumber.toLastFourDigits() },
                    value.unpredictableNumber
                )
            collector.emit(listAndUnpredictableNumberPair)
        }
    }

    /**
     * Each flow wraps its collector around the downstream one, so filtering and mapping happen as
     * values pass through during collect.
     */
    private class SingleCardFlow(private val source: Flow<RCAFactors>) : Flow<RCAFactors> {
        override suspend fun collect(collector: FlowCollector<RCAFactors>) {
            return source.collect(SingleCardCollector(collector))
        }
    }

    private class MultiCardFlow(private val source: Flow<RCAFactors>) : Flow<RCAFactors> {
        override suspend fun collect(collector: FlowCollector<RCAFactors>) {
            return source.collect(MultiCardCollector(collector))
        }
    }

    private class MaskedCardFlow(
        private val source: Flow<RCAFactors>,
        private val model: CardReaderChallengeViewModel
    ) : Flow<Pair<String, String>> {
        override suspend fun collect(collector: FlowCollector<Pair<String, String>>) {
            return source.collect(MaskedCardCollector(collector, model))
        }
    }

    private class CardListFlow(
        private val source: Flow<RCAFactors>,
        private val model: CardReaderChallengeViewModel
    ) : Flow<Pair<List<String>, String>> {
        override suspend fun collect(collector: FlowCollector<Pair<List<String>, String>>) {
            return source.collect(CardListCollector(collector, model))
        }
    }

    /**
     * Null factors are removed before the card-count filter.
     */
    private fun Flow<RCAFactors?>.singleCard(): Flow<RCAFactors> =
        SingleCardFlow(filterNotNull())

    private fun Flow<RCAFactors?>.multipleCards(): Flow<RCAFactors> =
        MultiCardFlow(filterNotNull())

    private fun Flow<RCAFactors>.maskedCard(model: CardReaderChallengeViewModel): Flow<Pair<String, String>> =
        MaskedCardFlow(this, model)

    private fun Flow<RCAFactors>.cards(model: CardReaderChallengeViewModel): Flow<Pair<List<String>, String>> =
        CardListFlow(this, model)
}
