/*
 * Builds the confirmation text for a finished overdraft set-up, increase, reduction or removal,
 * and handles the Done action. The state is built once at construction from the journey type, the
 * limit the user entered, CMS strings and the reduction-plan status. After that, only the loading
 * flag changes. Done turns on loading, refreshes the accounts and then the overdraft settings,
 * turns loading off and pops back to the manage-overdraft screen.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import app.support.CmsContentProvider
import app.usecases.OverdraftAllowedActionUseCase
import app.usecases.OverdraftDetailsUseCase
import app.usecases.OverdraftLimitProvider
import app.usecases.OverdraftReductionPlanCheck
import app.usecases.OverdraftRefreshProvider
import app.usecases.RefreshAccountsUseCase
import app.util2.formatCurrency
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityAllowedAction

@HiltViewModel
internal class OverdraftSuccessViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val setRefreshOverdraftSettingsStatus: OverdraftRefreshProvider,
    private val overdraftEligibilityModel: OverdraftDetailsUseCase,
    private val refreshAccounts: RefreshAccountsUseCase,
    private val getOverdraftJourneyType: OverdraftAllowedActionUseCase,
    private val getUserEnteredOverdraftLimit: OverdraftLimitProvider,
    private val cms: CmsContentProvider,
    checkIfUserIsOnReductionPlan: OverdraftReductionPlanCheck
) : ViewModel() {

    /**
     * Declared above `mutableUiState` because `buildUiState` runs during construction, and this
     * delegate must already exist when the Reduce or Remove branch reads it. Being lazy, the check
     * runs at most once and only for those two branches.
     */
    private val isOnReductionPlan by lazy { checkIfUserIsOnReductionPlan.hasReductionPlanItems() }

    // UI state
    internal data class UiState(
        val title: String,
        val description: String,
        val isLoading: Boolean = false
    )

    /**
     * Built synchronously in the constructor, so it reflects the collaborators' values at that
     * moment and is not rebuilt later.
     */
    private val mutableUiState = MutableStateFlow(buildUiState())
    val uiState = mutableUiState.asStateFlow()

    fun onDoneClick() {
        viewModelScope.launch {
            // The overlay is raised before the refresh calls so the user sees the screen is busy
            // until both have returned.
            mutableUiState.value = uiState.value.copy(isLoading = true)
            refreshAccounts.refreshAccounts(true)
            setRefreshOverdraftSettingsStatus.refreshOverdraft()
            mutableUiState.value = uiState.value.copy(isLoading = false)
            // Navigation happens only after both refreshes, so the manage screen shows updated
            // data. `inclusive = false` keeps that screen on the stack and removes only the
            // screens above it.
            navigator.popBackStackTo(
                destinationId = R.id.manageYourOverdraftScreen,
                inclusive = false
            )
        }
    }

    /**
     * Any other allowed action gives an empty title and description. If no limit is available, the
     * amount becomes an empty string. For example, the set-up title then reads "Your  overdraft
     * has been set up", with a double space.
     */
    private fun buildUiState() = when (getOverdraftJourneyType.allowedAction) {
        OverdraftEligibilityAllowedAction.None -> UiState(
            title = "Your " + (
                getUserEnteredOverdraftLimit.getOverdraftLimit()?.formatCurrency(hidePenniesIfWhole = false)
                    ?: ""
                ) + " overdraft has been set up",
            description = cms.get("BACT1065"),
            isLoading = false
        )

        OverdraftEligibilityAllowedAction.Increase -> UiState(
            title = "Your arranged overdraft has been increased to " + (
                getUserEnteredOverdraftLimit.getOverdraftLimit()?.formatCurrency(hidePenniesIfWhole = false)
                    ?: ""
                ),
            description = cms.get("BACT1065"),
            isLoading = false
        )

        // Users on a reduction plan get fixed text saying the plan was updated. All other users
        // get the CMS text.
        OverdraftEligibilityAllowedAction.Reduce -> UiState(
            title = "Your arranged overdraft has been reduced to " + (
                getUserEnteredOverdraftLimit.getOverdraftLimit()?.formatCurrency(hidePenniesIfWhole = false)
                    ?: ""
                ),
            description = if (isOnReductionPlan)
                "Your new overdraft should show in your account straight away, but this can take up to 2 working days. <br> <br>Your overdraft reduction plan has also been updated."
            else
                cms.get("BACT1067"),
            isLoading = false
        )

        // The completion note is appended only when a reduction plan exists. The `<br>` tags
        // become line breaks on the screen.
        OverdraftEligibilityAllowedAction.Remove -> {
            var removeDescription =
                "It may take up to 2 working days for the update to be applied."

            if (isOnReductionPlan) {
                removeDescription += "<br> <br>You have completed your overdraft reduction plan."
            }

            UiState(
                title = "Your arranged overdraft has been removed",
                description = removeDescription,
                isLoading = false
            )
        }

        else -> UiState(
            title = "",
            description = "",
            isLoading = false
        )
    }

    /**
     * Returns true only when the reduction-plan feature is available and the overdraft details
     * have a non-null, non-empty list of upcoming reductions. Null details, a null plan or an
     * empty list all give false.
     */
    private fun OverdraftReductionPlanCheck.hasReductionPlanItems(): Boolean {
        if (isOverdraftReductionPlanAvailable()) {
            val details = overdraftEligibilityModel.getOverdraftDetails()
            val reductionPlans = details?.reductionPlan?.upcomingReductions

            return reductionPlans != null && reductionPlans.isNotEmpty()
        }

        return false
    }
}
