/*
 * Paperless state where every field has a default of null or false.
 */
package paperless.settings

data class PaperlessSettings(
    val emailAddress: String? = null,
    val eligibleAccounts: List<PaperlessEligibleAccount>? = null,
    val ineligibleAccounts: List<PaperlessIneligibleAccount>? = null,
    val isOnlineDocument: Boolean = false
)
