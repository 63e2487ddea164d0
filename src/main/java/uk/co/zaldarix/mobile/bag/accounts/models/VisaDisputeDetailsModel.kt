/*
 * Carries nullable transaction and merchant details for a dispute, with the effective date as a
 * local date-time.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

data class VisaDisputeDetailsModel(
    val transactionCode: String?,
    val effectiveDate: LocalDateTime?,
    val merchantName: String?,
    val merchantTown: String?,
    val merchantCountry: String?,
    val foreignCurrencyAndRate: String?
)
