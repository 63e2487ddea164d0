/*
 * Drives the CDD intercept screen by reading the intercept info from saved state and turning its
 * band into a severity number, combined with a shared loading flag, for the UI. The handoff and
 * skip actions set that flag while their suspended work runs. They then post the
 * SHOW_CDD_INTERCEPT fragment result or navigate home.
 */
package uk.co.zaldarix.mobile.ui.customer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galvaza.CddHandoffFetcher
import app.galvaza.DueDiligenceFetcher as UpdateCddSkipStatus
import app.di.NavigationDirections
import logging.Logger
import app.navigation2.Navigator2
import app.result.data
import app.util2.stateInWithInitial
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.customer.enums.InterceptResponseBand
import uk.co.zaldarix.mobile.domain.customer.models.InterceptInfo
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import javax.inject.Inject

class CddInterceptViewModel @Inject constructor(
    private val getCddHandoffUrl: CddHandoffFetcher,
    private val updateCddSkipStatus: UpdateCddSkipStatus,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    data class UiState(
        val loading: Boolean = false,
        val severity: Int = 0,
        val daysRemaining: Int = 0,
    )

    /**
     * Reads the "interceptInfo" entry from saved state; it stays null when no such argument was
     * supplied, which sends the UI to the fallback branch below.
     */
    private val interceptInfoState = savedStateHandle.getStateFlow<InterceptInfo?>("interceptInfo", null)

    private val loadingState = MutableStateFlow(false)

    /**
     * Starts as loading until the first combination arrives, then recomputes whenever either the
     * intercept info or the loading flag changes, so the null branch posts its fragment result
     * again on each recomputation.
     */
    val uiState = combine(interceptInfoState, loadingState) { interceptInfo, loading ->
        if (interceptInfo == null) {
            Logger.warning("Intercept info is null")
            showCddIntercept()

            UiState() // Fallback state if intercept info is null
        }
        else {
            // For example, Band3 with 0 days left gives 4 instead of 3; PastDueMaxDays gives 5
            // when skipping is allowed, else 6; any other band gives 0.
            val severity = when (interceptInfo.band) {
                InterceptResponseBand.Band1DueDays -> 1
                InterceptResponseBand.Band2DueDays -> 2
                InterceptResponseBand.Band3DueDays -> if (interceptInfo.numberOfDueDaysLeft == 0) 4 else 3
                InterceptResponseBand.PastDueMaxDays -> if (interceptInfo.skipAllowed) 5 else 6
                else -> 0
            }
            UiState(
                loading = loading,
                severity = severity,
                daysRemaining = interceptInfo.numberOfDueDaysLeft,
            )
        }
    }.stateInWithInitial(viewModelScope, UiState(loading = true))

    private fun showCddIntercept() {
        navigator.setFragmentResult("SHOW_CDD_INTERCEPT")
    }

    fun openCddHandoff() {
        viewModelScope.launch {
            loadingState.value = true

            // Opens the URL only when the fetch yields data; the navigation below happens either
            // way.
            getCddHandoffUrl.fetchCddHandoffUrl().data()?.let { handoffUrl ->
                navigator.openUrl(handoffUrl)
            }

            // PastDueMaxDays goes straight home; every other band, or missing info, posts the
            // intercept result instead.
            if (interceptInfoState.value?.band == InterceptResponseBand.PastDueMaxDays) {
                navigator.navigateHome(withDelay = false)
            }
            else {
                showCddIntercept()
            }

            loadingState.value = false
        }
    }

    fun openManageCards() {
        navigator.navigateToNativeDirections(NavigationDirections.actionManageCards(true))
    }

    fun skipCdd() {
        interceptInfoState.value?.let {
            // Skipping is only possible when the intercept info allows it
            if (it.skipAllowed) {
                viewModelScope.launch {
                    loadingState.value = true

                    // The result of this call is not inspected; the intercept result is posted
                    // regardless.
                    updateCddSkipStatus.fetchDueDiligence()
                    showCddIntercept()

                    loadingState.value = false
                }
            }
        }
    }

    fun openDigitalVault() {
        navigator.navigateToNativeDirections(NavigationDirections.actionDigitalVault(HybridJourneyType.DOCUMENTS, true))
    }
}
