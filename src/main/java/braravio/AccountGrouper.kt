package braravio

import app.theme.StringValue
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

/**
 * Groups accounts by their header type for the Quick Balance widget.
 */
object AccountGrouper {

    /**
     * Kept as a thin alias so callers can use either name; both return the same grouping.
     */
    fun groupAccounts(
        accounts: List<AccountModel>,
        unSanctions: Boolean,
    ): Map<StringValue, List<BraraVioAccount>> = groupAccountsByHeader(accounts, unSanctions)

    /**
     * Groups accounts by header. Accounts with an unknown group type, or without a description
     * or account number, are left out.
     *
     * @param accounts The accounts to be grouped
     * @param unSanctions Whether the caller is a sanctioned customer. If true, every account gets the
     *                    UN sanctions disabled badge
     * @return Accounts grouped by appropriate header for BraraVio widget
     */
    fun groupAccountsByHeader(
        accounts: List<AccountModel>,
        unSanctions: Boolean,
    ): Map<StringValue, List<BraraVioAccount>> {
        // Groups follow the order in which their first account appears in the input. Each key
        // carries its group's size, so a header can read singular or plural.
        return accounts
            .mapNotNull { account ->
                val headerId = when (account.accountGroupType) {
                    "MySave",
                    "TaxFreeSavings",
                    "CardSavings",
                    "NonCardSavings",
                    -> R.plurals.accounts_list_group_savings
                    "Mortgage" -> R.plurals.accounts_list_group_mortgage
                    "PersonalLoan" -> R.plurals.accounts_list_group_loan
                    "CurrentAccount" -> R.plurals.accounts_list_group_current_account
                    "CreditCard" -> R.plurals.accounts_list_group_credit_card
                    else -> null
                } ?: return@mapNotNull null

                // An account without a description or number is dropped, so it is never counted in
                // its header.
                val accountName = account.accountDescription ?: return@mapNotNull null
                val accountNumber = account.accountNumber ?: return@mapNotNull null
                // Current accounts show the available balance. Loan balances are negated, so 500.0
                // becomes -500.0. A null balance stays null.
                val accountBalance = when (account.accountGroupType) {
                    "CurrentAccount" -> account.availableBalance
                    "PersonalLoan" -> account.balance?.times(-1)
                    else -> account.balance
                }
                // The sanctions badge wins over the not-serviceable badge when both apply.
                val badge = when {
                    unSanctions -> StringValue.Resource(R.string.un_sanctions_account_disabled_badge)
                    account.accountNotServiceable -> StringValue.Resource(R.string.account_not_serviceable_disabled_badge)
                    else -> null
                }
                val balanceTimestamp = account.balanceTimestamp
                // The "balance at" note appears only on disabled accounts that have a timestamp.
                // Current accounts use the "available balance" wording.
                val balanceInfo = if ((unSanctions || account.accountNotServiceable) && balanceTimestamp != null) {
                    if (account.accountGroupType == "CurrentAccount") {
                        StringValue.Resource(R.string.account_list_available_balance_at, listOf(balanceTimestamp))
                    } else {
                        StringValue.Resource(R.string.account_list_balance_at, listOf(balanceTimestamp))
                    }
                } else {
                    null
                }

                headerId to BraraVioAccount(
                    name = accountName,
                    accountNumber = accountNumber,
                    balance = accountBalance,
                    badge = badge,
                    balanceInfo = balanceInfo,
                )
            }
            .groupBy(
                keySelector = { it.first },
                valueTransform = { it.second },
            )
            .mapKeys { (headerId, accounts) -> StringValue.PluralResource(headerId, accounts.size) }
    }
}
