/*
 * Data class pairing a period type with an amount and a sort order, all three non-null.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.models

import uk.co.zaldarix.mobile.cag.customerAuthorisation.enums.DomesticVrpConsentsXPeriodType

data class PeriodicLimitModel(
    val periodType: DomesticVrpConsentsXPeriodType,
    val amount: Double,
    val sortOrder: Int
)
