/*
 * Returns the resulting account and document paperless settings, along with the email update
 * status and an error code as strings.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class SetPaperlessStatementsResultModel(
    val paperlessAccountSettings: List<PaperlessStatementsSettingsModel>?,
    val paperlessDocumentSettings: List<PaperlessPreferenceDocumentModel>?,
    val updateTimeStampFlag: Boolean,
    val emailUpdateStatus: String?,
    val errorMessageCode: String?
)
