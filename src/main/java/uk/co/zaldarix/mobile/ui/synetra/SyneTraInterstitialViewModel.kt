/*
 * Holds the interstitial's decision in a StateFlow that starts at null and sends a page-view event
 * to analytics.
 */
package uk.co.zaldarix.mobile.ui.synetra

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.util2.trackPageView
import synetra.SaveSettingsDeclined
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SyneTraInterstitialViewModel @Inject constructor(
    private val setSyneTraDeclined: SaveSettingsDeclined,
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    private val declinedState = MutableStateFlow<Unit?>(null)
    // Emits only once a value has been set, not for the initial null
    val declined = declinedState.filterNotNull()

    fun setDeclinedState() {
        viewModelScope.launch {
            setSyneTraDeclined.saveSettingsDeclined()
            // Set only after the save returns, so the fragment leaves once saving is done; if the
            // save throws, nothing is emitted.
            declinedState.value = Unit
        }
    }

    fun markDeclined() {
        // StateFlow skips a value equal to the current one, so declined fires at most once per
        // view model.
        declinedState.value = Unit
    }
    fun trackInterstitial() {
        analyticsHelper.trackPageView("security:auth_uplift:interstitial")
    }
}
