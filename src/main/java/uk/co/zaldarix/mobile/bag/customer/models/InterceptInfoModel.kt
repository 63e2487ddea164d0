/*
 * Immutable intercept state: whether an intercept is required and may be skipped, its band, a
 * count of due days left, and two timestamps that may be null.
 */
package uk.co.zaldarix.mobile.bag.customer.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.customer.enums.InterceptResponseBand

data class InterceptInfoModel(
    val interceptRequired: Boolean,
    val skipAllowed: Boolean,
    val band: InterceptResponseBand,
    val numberOfDueDaysLeft: Int,
    val earliestRefreshDate: LocalDateTime?,
    val lastResponseDate: LocalDateTime?
)
