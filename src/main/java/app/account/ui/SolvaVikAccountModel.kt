/*
 * Identifies an account by an optional description and number, plus a required index.
 */
package app.account.ui

data class SolvaVikAccountModel(
    val accountDescription: String?,
    val accountNumber: String?,
    val accountIndex: Int
)
