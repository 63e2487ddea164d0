package app.customise

import compose.AccountBalance

/**
 * One row of the reorder-accounts list: the account's id (what the saved order is made of), the
 * name shown on the card and its subtitle (text plus what a screen reader says for it).
 */
data class ReorderableAccount(
    val accountId: String,
    val accountTypeId: String,
    val accountTitle: AccountBalance
) {
    val name: String get() = accountTypeId
    val subtitle: AccountBalance get() = accountTitle
}
