/*
 * Nullable tax-free and non-tax-free interest details, bounded by the financial year's start and
 * end date-times.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

data class InterestAndTaxModel(
    val interestAndTaxForNonTaxFree: InterestAndTaxDetailsModel?,
    val interestAndTaxForTaxFree: InterestAndTaxDetailsModel?,
    val financialYearStartDate: LocalDateTime,
    val financialYearEndDate: LocalDateTime
)
