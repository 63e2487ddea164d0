/*
 * Aggregates money-watch details, account groups and prompts; only showMoneyWatch is non-null, so
 * the others may be absent.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import uk.co.zaldarix.mobile.bag.campaigns.models.PromptModel

data class AccountsAndCustomerInformationModel(
    val moneyWatchDetails: MoneyWatchDetailsModel?,
    val accountGroups: List<AccountGroupModel>?,
    val prompts: PromptModel?,
    val showMoneyWatch: Boolean
)
