/*
 * Ineligible account row that carries a paperless preference action flag instead of suppression
 * flags.
 */
package paperless.settings

import uk.co.zaldarix.mobile.bag.customer.enums.PaperlessPreferenceActionFlag

data class PaperlessIneligibleAccount(
    val accountIndex: Int,
    val accountDescription: String,
    val accountNumber: String,
    val accountGroupType: String,
    val paperlessPreference: PaperlessPreferenceActionFlag
)
