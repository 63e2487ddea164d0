/*
 * Immutable value holding one account's display details, paper-statement setting, preference flag
 * and paperless eligibility.
 */
package account.paperless

data class PaperlessOptionModel(
    val accountIndex: Int,
    val accountDesc: String,
    val accountGroupType: String,
    val uiDisplayableAccountNo : String,
    val isPaperStatementEnabled:  Boolean,
    val paperlessPreferenceActionFlag: Int,
    val eligibilityStatus: PaperlessEligibility,
)
