/*
 * Orders account list items by ascending sortOrder through compareValues, so sorting with this
 * comparator puts lower sortOrder values first.
 */
package uk.co.zaldarix.mobile.ui.accounts

import app.account.ui.AccountListGroup
import app.account.ui.AccountListItem

class AccountPriorityComparator : Comparator<AccountListItem> {
    override fun compare(
            e1: AccountListItem,
            e2: AccountListItem
    ): Int {
        val priority = if (e1 is AccountListGroup) e1.sortOrder else e1.sortOrder
        val otherPriority = if (e2 is AccountListGroup) e2.sortOrder else e2.sortOrder
        return compareValues(priority, otherPriority)
    }
}
