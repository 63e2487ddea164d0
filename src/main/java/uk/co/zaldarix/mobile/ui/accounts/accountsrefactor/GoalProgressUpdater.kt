/*
 * Writes savings goal progress onto matching account cards by setting each card's field rather
 * than replacing the UI state value.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import accountsummary.model.SavingsProgress
import app.accounts.overview.AccountOverviewItem

/**
 * Lambda for updating account card goal progress.
 */
class GoalProgressUpdater(
    private val model: AccountListViewModel
) {
    suspend operator fun invoke(goalUpdates: List<SavingsProgress>) {
        // Each update goes to the first card with the same accountIndex; updates with no matching
        // card are dropped.
        goalUpdates.forEach { update ->
            (model.uiState.value.accountItems.filterIsInstance<AccountOverviewItem.AccountCardUiItem>())
                .firstOrNull { it.accountIndex == update.accountIndex }
                ?.savingsGoalProgress = update.progress
        }
    }
}
