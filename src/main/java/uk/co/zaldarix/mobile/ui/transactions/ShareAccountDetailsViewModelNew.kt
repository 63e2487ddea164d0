/*
 * Loads share-account details for one account id and exposes the result as a ScreenState flow,
 * with analytics reporting kept separate. loadAccountDetails runs in viewModelScope, sets the
 * state back to LoadingState and then turns the loader's DataState into Success or Error, or into
 * an error-message event for a challenge. trackAnalytics does not read the state, so the caller
 * passes whether the error screen is shown.
 */
package uk.co.zaldarix.mobile.ui.transactions

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.result.DataState
import app.usecases.ShareAccountDetailsLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.accounts.models.ShareAccountDetailsModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class ShareAccountDetailsViewModelNew @Inject constructor(
    val analyticsHelper: AnalyticsTracker,
    private val getAccountSharingDetailsUseCase: ShareAccountDetailsLoader
): BaseViewModel() {

    /**
     * Starts as LoadingState, so collectors see loading before the first load completes.
     */
    private val mutableState = MutableStateFlow<ScreenState>(ScreenState.LoadingState)
    val state = mutableState.asStateFlow()

    /**
     * Each call launches a new coroutine and earlier ones are not cancelled, so if calls overlap,
     * the response that arrives last sets the state.
     */
    fun loadAccountDetails(accountId: Int) {
        viewModelScope.launch {

            mutableUiState.value = DataLoadingState(isLoading = false)
            // Resetting here replaces an earlier Success or Error, so a reload shows loading until
            // the new answer arrives.
            mutableState.value = ScreenState.LoadingState

            // For Challenge and Loading, mutableState is not changed and stays LoadingState.
            when (val response = getAccountSharingDetailsUseCase.getShareAccountDetails(accountId)) {
                is DataState.Success -> mutableState.value = ScreenState.Success(response.data)
                is DataState.Error -> mutableState.value = ScreenState.Error(errorCode = response.code)
                // A challenge is not handled here; show the generic error message instead
                is DataState.Challenge -> mutableErrorMessage.value = Event("M011")
                // Nothing to show until the loader answers; the state is already LoadingState.
                is DataState.Loading -> Unit
            }
        }
    }

    /**
     * False reports the normal page and returns early, while true reports the error page with four
     * error fields.
     */
    fun trackAnalytics(isError: Boolean) {
        if (!isError) {
            analyticsHelper.trackState(
                stateName = "and:shareaccountdetails:currentaccount",
                isNew = true
            )
            return
        }
        // These values repeat the error category, code and texts of the error screen for the
        // analytics event.
        val params = mapOf(
            "dba.nbs_error_0.nbs_error_category" to "System",
            "dba.nbs_error_0.nbs_error_code" to "ShareAccountDetailsError",
            "dba.nbs_error_0.nbs_error_text" to "This is due to an issue on our side. Please try again later",
            "dba.nbs_error_0.nbs_error_description" to "Sorry, we can't show your account details right now"
        )

        analyticsHelper.trackState(
            stateName = "and:shareaccountdetails:errorcantshowaccountdetails",
            extraData = params,
            isNew = true
        )
    }

    /**
     * Error's errorCode defaults to the same code that the Challenge branch posts, for use when no
     * code is given.
     */
    sealed class ScreenState {
        data class Error(val errorCode: String = "M011"): ScreenState()
        object LoadingState: ScreenState()
        data class Success(val accountDetails: ShareAccountDetailsModel): ScreenState()
    }
}
