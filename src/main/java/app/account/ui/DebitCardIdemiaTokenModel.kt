/*
 * Carries two nullable Idemia token strings, one of them for user authentication.
 */
package app.account.ui

data class DebitCardIdemiaTokenModel(
        val idemiaToken: String?,
        val userAuthenticationIdemiaToken: String?
)
