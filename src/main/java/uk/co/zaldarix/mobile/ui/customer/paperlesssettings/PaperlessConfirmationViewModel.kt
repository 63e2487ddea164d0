package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.galvaza.LastUpdatedRecorder
import app.galvaza.PaperlessStatementsUpdater
import interstitial.InterstitialSequence
import app.state2.JourneyType
import app.state2.PendingStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.result.data
import uk.co.zaldarix.mobile.bag.customer.models.SetPaperlessStatementsResultModel
import app.util2.stateInWithInitial
import javax.inject.Inject

/**
 * View model is responsible for
 * 1. Call use case to set user's paperless statement preferences
 * 2. Hand that information to the view and route actions from the view back to the use case
 *
 * @param setPaperlessSettings [PaperlessStatementsUpdater]
 * @param navigator Allow navigation to happen
 */
class PaperlessConfirmationViewModel @Inject constructor(
    private val setPaperlessSettings: PaperlessStatementsUpdater,
    private val settingSavedTimeStamp: LastUpdatedRecorder,
    private val navigator: Navigator2,
    private val interstitialCoordinator: InterstitialSequence,
    private val paperlessJourneyTracker: PendingStateHolder,
) : ViewModel() {

    /**
     * Result of the latest paperless settings update
     */
    private val updateResult = MutableStateFlow<DataState<SetPaperlessStatementsResultModel>>(DataState.Loading)

    /**
     * The view state that represents the dialog currently to be shown
     */
    internal val uiState: StateFlow<UiState> =
        updateResult.mapLatest { dataState ->
            when (dataState) {
                is DataState.Loading -> UiState.Loading
                else -> dataState.data?.let {
                    // A result that has data but also an error message code counts as a failure.
                    // M553 to M555 map to their own dialogs, and any other code is logged and
                    // shown as the generic error.
                    it.errorMessageCode?.let { errorCode ->
                        when (errorCode) {
                            "M553" -> UiState.FailedToUpdatePaperlessPreference
                            "M554" -> UiState.UnableToSaveDocumentPreference
                            "M555" -> UiState.UnableToSaveStatementPreference
                            else -> UiState.Error.also {
                                Logger.log("Paperless confirmation: error message code: $errorCode")
                            }
                        }
                    } ?: run {
                        // The save time is recorded only when there is no error message code and
                        // the result sets this flag.
                        if (it.updateTimeStampFlag) {
                            settingSavedTimeStamp.recordCurrentTime()
                        }
                        UiState.Success
                    }
                } ?: when (dataState.code) {
                    "M009" -> UiState.NoInternet
                    "challenge_cancelled" -> UiState.ChallengeCancelled
                    else -> UiState.Error.also {
                        // With no data, the result's code picks the dialog: M009 means no
                        // internet, and a cancelled challenge gets its own state.
                        Logger.log("Paperless confirmation: error code: ${dataState.code}")
                    }
                }
            }
        }.stateInWithInitial(
            scope = viewModelScope,
            initialValue = UiState.Loading,
        )

    /**
     * Starts the update when the view model is created
     */
    init {
        // Creating the view model sends the update straight away.
        loadPaperlessSettings()
    }

    fun isInterstitialJourney(): Boolean =
        paperlessJourneyTracker.state == JourneyType.Interstitial

    /**
     * Updates the paperless statement preference and publishes the result
     */
    fun loadPaperlessSettings() {
        viewModelScope.launch {
            // Resetting to Loading first lets a retry show the loading dialog again. It also makes
            // sure a new result is published even if it equals the previous one, because a
            // StateFlow skips a value equal to its current one.
            updateResult.value = DataState.Loading
            updateResult.value = setPaperlessSettings.updatePaperlessStatements()
        }
    }

    /**
     * Continues the interstitial sequence, or otherwise leaves the paperless navigation graph
     */
    fun routeAfterConfirmation() {
        viewModelScope.launch {
            if (paperlessJourneyTracker.state == JourneyType.Interstitial) {
                interstitialCoordinator.showNext()
            } else {
                // Inclusive, so the paperless graph itself is popped as well as the screens above
                // it.
                navigator.popBackStackTo(
                    destinationId = R.id.paperless_navigation_graph,
                    inclusive = true,
                )
            }
        }
    }

    /**
     * The view state that represents the dialog to be shown
     */
    sealed interface UiState {
        data object Loading : UiState
        data object Success : UiState
        data object Error : UiState
        data object FailedToUpdatePaperlessPreference : UiState
        data object UnableToSaveDocumentPreference : UiState
        data object UnableToSaveStatementPreference : UiState
        data object NoInternet : UiState
        data object ChallengeCancelled : UiState
    }
}
