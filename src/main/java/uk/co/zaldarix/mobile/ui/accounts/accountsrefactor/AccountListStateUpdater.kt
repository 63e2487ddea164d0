/*
 * Copies stored account list preferences into the view model's UI state, taking the same
 * preferences-and-goals pair that PreferenceGoalsPairLambda returns.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import cms.bundles.FeatureFlag
import kotlinx.coroutines.flow.update
import uk.co.zaldarix.mobile.data.PreferenceStorage

/**
 * Lambda that updates UI state from preferences and goals.
 */
class AccountListStateUpdater(
    private val model: AccountListViewModel
) {
    suspend operator fun invoke(
        data: Pair<PreferenceStorage.AccountListPreferences, Map<String, Int>>
    ) {
        val preferences = data.first
        val goals = data.second
        // Headers follow the preference only when the goals map is empty and are null otherwise;
        // quick actions need both the feature flag and the preference.
        model.uiState.update {
            it.copy(
                showHeaders = if (goals.isEmpty()) preferences.showHeaders else null,
                useLargeTiles = preferences.useLargeTiles,
                hideBalances = preferences.hideBalances,
                showQuickActions = model.featureFlags.isFeatureEnabled(
                    FeatureFlag.QuickActions
                ) && preferences.showQuickActions
            )
        }
    }
}
