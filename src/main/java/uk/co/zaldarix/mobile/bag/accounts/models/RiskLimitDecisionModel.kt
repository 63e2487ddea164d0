/*
 * Records a decision as status and reason enums, plus optional decline wording and limits.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import uk.co.zaldarix.mobile.bag.accounts.enums.RiskLimitDecisionHardRejectReasonType
import uk.co.zaldarix.mobile.bag.accounts.enums.RiskLimitDecisionStatusType

/**
 * Only status and reason are non-null; both limits are whole numbers.
 */
data class RiskLimitDecisionModel(
    val status: RiskLimitDecisionStatusType,
    val reason: RiskLimitDecisionHardRejectReasonType,
    val riskLimitDecisionDeclineReasonText: String?,
    val riskLimitDecisionDeclineReasonHeader: String?,
    val approvedLimit: Int?,
    val desiredLimit: Int?
)
