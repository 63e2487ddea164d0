/*
 * Opens the achieved-goal screen for a reached savings goals model, with forced navigation, only
 * when the model exists and lists goal details.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import uk.co.zaldarix.mobile.domain.accounts.accountrefactor.model.ReachedSavingsGoalsDomainModel
import uk.co.zaldarix.mobile.ui.accounts.AccountListDirections

/**
 * Lambda for handling achieved goals navigation.
 */
class AchievedGoalsLambda(
    private val model: AccountListViewModel
) {
    suspend operator fun invoke(model_: ReachedSavingsGoalsDomainModel?) {
        // A null model, null details or an empty details list all skip navigation.
        if (model_ != null && !model_.goalDetails.isNullOrEmpty()) {
            model.navigator.navigateToNativeDirections(
                AccountListDirections.achievedGoalScreen(model_),
                force = true
            )
        }
    }
}
