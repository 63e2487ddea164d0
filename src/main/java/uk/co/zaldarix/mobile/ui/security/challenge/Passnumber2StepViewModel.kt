package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import app.security.hybrid.SelfieCaptureUseCase
import app.util2.trackPageView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel
import uk.co.zaldarix.mobile.ui.security.model.ForgottenPassnumberModel
import javax.inject.Inject

class Passnumber2StepViewModel @Inject constructor(
    private val cache2StepPassnumber: SelfieCaptureUseCase,
    private val navigator: Navigator2,
    private val analyticsHelper: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    data class UiState(
        val passnumberPositions: List<Char>? = null
    ) {
        fun withPassnumberPositions(positions: List<Char>) =
            copy(passnumberPositions = positions)
    }

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * These are set only when positions load. If savePassnumber runs before that, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var unsortedPassnumberPositions: List<Char>
    lateinit var sortedPassnumberPositions: List<Char>

    private var authFactors =
        savedStateHandle.get<AuthenticationFactorsModel>("authFactorsModel")

    /**
     * Takes a passcode, consisting of the actual passcode digits, in the same order
     * as [sortedPassnumberPositions], and reorders to match passCode order of [unsortedPassnumberPositions]
     *
     * ie. provided input is in this order: (sortedPositions) A B C D E F
     *     target passCode order should be: (unsortedPositions) A B F E D C
     *
     * To achieve this, create a temporary map of {position: passcode}, then re-order by
     * using the mapped values (positions without a digit become 0)
     */
    private fun reorderPasscode(passcode: List<Int>) = sortedPassnumberPositions
        .mapIndexed { index, id -> id to passcode[index] }
        .toMap()
        .let { passcodeMap -> unsortedPassnumberPositions.map { passcodeMap[it] ?: 0 } }



    /**
     * This block has to stay below authFactors, because properties and init blocks run in
     * declaration order and it would otherwise read null.
     */
    init {
        trackScreenView()
        loadPassnumberPositions()
    }

    private fun trackScreenView() =
        analyticsHelper.trackPageView("security:passnumberandselfie:passnumber")

    private fun loadPassnumberPositions() {
        val positionsList = authFactors?.passnumberPositions?.map { it.toChar() }
        if (positionsList != null) {
            unsortedPassnumberPositions = positionsList
            // The UI asks for the digits in ascending position order, and reorderPasscode maps
            // them back.
            sortedPassnumberPositions = positionsList.sorted()
            mutableUiState.value =
                mutableUiState.value.withPassnumberPositions(sortedPassnumberPositions)
        } else {
            // We have an error.
            navigator.showMessageByCode("M011")
        }
    }

    fun navigateToForgottenPassnumber() {
        val action =
            Passnumber2StepFragmentDirections.toForgottenPassnumberNavigationGraph(
                ForgottenPassnumberModel(
                    authenticationType = AuthenticationJourneyType.CHALLENGE_2_STEP
                )
            )

        navigator.navigateToDirections(action)
    }

    /**
     * shouldShowInstruction is read only when the permission was not granted.
     */
    fun navigateAfterPermission(granted: Boolean, shouldShowInstruction: Boolean = false) {
        if (granted) {
            val action =
                Passnumber2StepFragmentDirections.toSelfieNavigationGraph(
                    authFactors?.transactionId.toString(),
                    AuthenticationJourneyType.CHALLENGE_2_STEP
                )
            navigator.navigateToDirections(action)
        } else {
            val action =
                Passnumber2StepFragmentDirections.toPermissionDeclinedFragment(shouldShowInstruction)
            navigator.navigateToDirections(action)
        }
    }

    fun onBackClicked() {
        navigator.popBackStack3()
    }

    fun savePassnumber(passnumber: List<Int>) {
        cache2StepPassnumber.submit(reorderPasscode(passnumber))
    }
}
