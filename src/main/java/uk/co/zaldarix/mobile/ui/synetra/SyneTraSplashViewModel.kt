/*
 * Holds the state and navigation for a splash screen that picks an uplift journey. At creation it
 * asks a use case for the journey type and publishes the matching UiState through state. When the
 * user continues, the current state decides between running the status fetch and opening the
 * carousel. Status results become loading flags, error events or navigation, using the mutable
 * flows and the navigator from the base class. onInterstitialResult can force the interstitial
 * state at any time, and a later journey lookup will not overwrite it.
 */
package uk.co.zaldarix.mobile.ui.synetra

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.result.DataState
import app.util2.trackState
import app.synetra.SyneTraNavigator
import analytics2.AnalyticsTracker
import synetra.SyneTraJourney
import synetra.FetchSyneTraStatus
import synetra.GetSyneTraJourneyType
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import javax.inject.Inject

class SyneTraSplashViewModel @Inject constructor(
  private val getSyneTraJourneyType: GetSyneTraJourneyType,
  private val analyticsHelper: AnalyticsTracker,
  private val startSyneTra: FetchSyneTraStatus,
  private val syneTraCancelNavigationHelper: SyneTraNavigator,
  private val navigator: Navigator2
) : BaseViewModel() {

  private val mutableState = MutableStateFlow<UiState>(UiState.InitialState)
  val state = mutableState.asStateFlow()

  init {
    // Clears the loading indicator before the journey lookup starts.
    mutableUiState.value = DataLoadingState(false)
    if (state.value != UiState.InterstitialFullJourney) {
      viewModelScope.launch {
        // Each journey type maps to exactly one state. Until this call returns, state stays
        // InitialState unless an interstitial result arrives first, which is then kept.
        val journeyType = getSyneTraJourneyType.getSyneTraJourneyType()
        if (state.value == UiState.InterstitialFullJourney) return@launch
        when (journeyType) {
          SyneTraJourney.MINI -> {
            mutableState.value = UiState.MiniUplift
          }

          SyneTraJourney.FULL -> {
            mutableState.value = UiState.FullUplift
          }

          SyneTraJourney.NONE -> {
            mutableState.value = UiState.AlreadyUplifted
          }
        }
      }
    }
  }

  /**
   * getSyneTraStatus is read once, so each branch is the final outcome of this coroutine. After
   * Loading the spinner stays on, because nothing later in this call clears it.
   */
  fun runSyneTra() = viewModelScope.launch {

    when (val startSyneTraStatus = startSyneTra.getSyneTraStatus()) {
      is DataState.Success -> {
        mutableUiState.value = DataLoadingState(false)
        navigateAfterChallenge(
          startSyneTraStatus.data
        )
      }

      is DataState.Loading -> {
        mutableUiState.value = DataLoadingState(true)
      }

      is DataState.Error -> when (startSyneTraStatus.code) {
        "M001" -> {
          navigator.showMessageByCode("M001")
          return@launch
        }

        "M504" -> {
          navigator.navigateToNativeDirections(
            SyneTraLandingDirections
              .actionSelfieErrorLogout()
          )

          return@launch
        }

        "challenge_cancelled" -> {
          syneTraCancelNavigationHelper.navigateToLanding()
          return@launch
        }

        else -> {
          mutableErrorMessage.value = Event(startSyneTraStatus.code)
        }
      }

      is DataState.Challenge -> {
        // A challenge result has no code of its own, so the error shown uses the code of a default
        // DataState.Error.
        mutableUiState.value = DataLoadingState(false)
        mutableErrorMessage.value = Event(DataState.Error().code)
      }
    }
  }

  /**
   * true leads to the card reader success screen for AUTH_UPLIFT, and false leads to the first
   * what's-changed chapter. This path sends a navigation event to the UI, while the error branches
   * call the navigator directly.
   */
  private fun navigateAfterChallenge(wasUserChallenged: Boolean) {
    val destination =
      if (wasUserChallenged) {
        SyneTraLandingDirections.cardReaderChallengeSuccess(
          AuthenticationJourneyType.AUTH_UPLIFT
        )
      } else {
        SyneTraLandingDirections.actionWhatsChangedChapterOne()
      }

    mutableNavigationEvent.value = Event(
      NavigationCommand.ToNative(destination)
    )
  }

  // Journey types are matched by the name of their UI state.
  fun onJourneyTypeSelected(journeyType: String?) {
    // A data object's toString is its simple name. So state MiniUplift gives "MiniUplift" and runs
    // the fetch, while FullUplift, InitialState, AlreadyUplifted or null all open the carousel.
    if (journeyType == UiState.MiniUplift.toString()) {
      runSyneTra()
    } else {
      navigateToCarousel()
    }
  }

  fun navigateToUpliftGuard() {
    // The no-journey analytics state is recorded before the guard screen opens.
    trackNoJourney()
    val action: NavDirections = SyneTraLandingDirections.actionSyneTraGuard()
    navigator.navigateToNativeDirections(
      action,
      true
    )
  }

  fun navigateToCarousel() {
    val action: NavDirections = SyneTraLandingDirections.actionEducationalCarousel()
    navigator.navigateToNativeDirections(
      action,
      true
    )
  }

  fun trackFullJourney() {
    // Each track method sends one fixed analytics state string and does nothing else.
    analyticsHelper.trackState(
      "dba.security.auth_uplift.journey_type:full"
    )
  }

  fun trackMiniJourney() {
    analyticsHelper.trackState(
      "dba.security.auth_uplift.journey_type:mini"
    )
  }

  fun trackNoJourney() {
    analyticsHelper.trackState(
      "dba.security.auth_uplift.journey_type:none"
    )
  }

  fun onCurrentJourneyTypeSelected() {
    onJourneyTypeSelected(state.value.toString())
  }

  fun onInterstitialResult(fromInterstitial: Boolean) {
    // A false value leaves the state as it is. A true value sets the interstitial state, which the
    // init lookup then skips overwriting.
    if (fromInterstitial) {
      mutableState.value = UiState.InterstitialFullJourney
    }
  }

  /**
   * The data objects give each state a fixed equality and a name-based toString, and
   * onJourneyTypeSelected depends on both.
   */
  sealed class UiState {
    data object InterstitialFullJourney : UiState()
    data object MiniUplift : UiState()
    data object InitialState : UiState()
    data object FullUplift : UiState()
    data object AlreadyUplifted : UiState()
  }
}
