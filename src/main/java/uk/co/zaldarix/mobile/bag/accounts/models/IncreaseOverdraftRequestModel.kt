/*
 * Holds an overdraft increase request: optional member details, dependant status and a
 * whole-number requested limit.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import uk.co.zaldarix.mobile.bag.accounts.enums.DependantStatus

data class IncreaseOverdraftRequestModel(
    val increaseOverdraftRequestMemberDetailsModels: List<IncreaseOverdraftRequestMemberDetailsModel>?,
    val noOfDependants: DependantStatus,
    val requestedLimit: Int
)
