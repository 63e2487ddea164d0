package app.account.ui

/**
 * Sealed, so a when over list items can be exhaustive.
 */
sealed interface AccountListItem {
    val accountGroupSortOrder: Int

    /** The same order under the name the comparators read. */
    val sortOrder: Int
        get() = accountGroupSortOrder
}
