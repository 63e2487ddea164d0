/*
 * Carries a paperless statements change: per-account and per-document settings, plus an optional
 * new email address.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class SetPaperlessStatementsModel(
    val onlyEmailUpdate: Boolean,
    val paperlessAccountSettings: List<SetPaperlessStatementsSettingsModel>?,
    val paperlessDocumentSettings: List<PaperlessPreferenceDocumentModel>?,
    val newEmailAddress: String?,
    val confirmEmailDeletion: Boolean?
)
