/*
 * Eligible account row with current and original suppression flags, which the request mapper
 * compares.
 */
package paperless.settings

data class PaperlessEligibleAccount(
    val accountIndex: Int,
    val accountDescription: String,
    val accountNumber: String,
    val accountGroupType: String,
    val statementIsSuppressed: Boolean,
    val originalStatementIsSuppressed: Boolean
)
