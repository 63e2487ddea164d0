/*
 * Holds a limit amount for one PeriodType plus an integer sortOrder; no field is nullable.
 */
package uk.co.zaldarix.mobile.bag.customer.models

import uk.co.zaldarix.mobile.bag.payments.enums.PeriodType

data class PeriodicLimitModel (
    val periodType: PeriodType,
    val amount: Double,
    val sortOrder: Int
)
