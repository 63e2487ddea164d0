/*
 * Pairs an optional account type with whether its reference is hidden.
 */
package app.accounts.models

data class HideReferenceModel(val accountType: String?, val isReferenceHidden: Boolean)
