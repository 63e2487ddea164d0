/*
 * Pairs an account with the ordered list of quick actions offered for it.
 */
package accounts.details

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

data class QuickActionData(
    val quickActionItems: List<AccountQuickAction>,
    val account: AccountModel
)
