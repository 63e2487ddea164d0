/*
 * Chooses where the account list opens, as soon as the view model is created, and then hands off
 * to the navigator. It reads one feature flag and the pending status from the use case once. It
 * then navigates to one of four destinations with popCurrent set. It exposes no state, so creating
 * it is the only call needed.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import app.support.FeatureFlagResolver
import app.usecases.UnSanctionsPendingUseCase

public class AccountListSpringboardViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val getFlag: FeatureFlagResolver,
    private val getUNSanctionsPendingUseCase: UnSanctionsPendingUseCase
) : ViewModel() {

    init {
        // Runs in viewModelScope, so if the view model is cleared before both checks finish, no
        // navigation happens.
        viewModelScope.launch {
            val isAccountListRefactorEnabled = getFlag.isFeatureEnabled(FeatureFlag.AccountListRefactor)
            val isUnsactionsPending = getUNSanctionsPendingUseCase.isUnSanctionsPending()

            // The combined case must come first. Flag on with pending true gives
            // sanctionedAccountList, flag off with pending true gives sanctionedAccountListOld,
            // and both false gives accountListOld.
            val navigateToAction = when {
                isAccountListRefactorEnabled && isUnsactionsPending -> R.id.action_springboard_to_sanctionedAccountList
                isAccountListRefactorEnabled -> R.id.action_springboard_to_accountList
                isUnsactionsPending -> R.id.action_springboard_to_sanctionedAccountListOld
                else -> R.id.action_springboard_to_accountListOld
            }
            navigator.navigate(
                id = navigateToAction,
                popCurrent = true
            )
        }
    }
}
