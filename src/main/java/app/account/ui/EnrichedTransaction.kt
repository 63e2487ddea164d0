/*
 * Carries one transaction's display data as flat fields; the mapper fills key and canEnhance from
 * enrichment info, the dispute fields from Visa dispute details, and merchantName, website and
 * logoURL from its caller.
 */
package app.account.ui

data class EnrichedTransaction(
    val date: java.time.LocalDateTime,
    val heading: String?,
    val amount: Double,
    val location: String?,
    val additionalData: String?,
    val runningBalance: Double,
    val key: String?,
    val canEnhance: Boolean?,
    val paymentReference: String?,
    val merchantName: String?,
    val website: String?,
    val logoURL: String?,
    val id: String?,
    val incomingPaymentReferenceSourceScan: String?,
    var isReferenceHidden: Boolean,
    val transactionCode: String?,
    val effectiveDate: java.time.LocalDateTime?,
    val visaMerchantName: String?,
    val merchantTown: String?,
    val merchantCountry: String?,
    val foreignCurrencyAndRate: String?
)
