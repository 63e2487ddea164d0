package app.account.ui

/**
 * The changes offered on the manage-overdraft screen, in the order OverdraftOptionsResolver
 * lists them.
 */
enum class OverdraftAction {
    REDUCE,
    INCREASE,
    REMOVE,
}
