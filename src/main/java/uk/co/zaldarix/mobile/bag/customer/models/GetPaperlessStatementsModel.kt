/*
 * Groups paperless statement settings: an optional email address and three optional lists for
 * account, ineligible-account and document settings, where a null list is distinct from an empty
 * one.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class GetPaperlessStatementsModel(
    val emailAddress: String?,
    val paperlessAccountSettings: List<PaperlessStatementsSettingsModel>?,
    val paperlessIneligibleAccountSettings: List<PaperlessStatementsIneligibleModel>?,
    val paperlessDocumentSettings: List<PaperlessPreferenceDocumentModel>?
)
