/*
 * Carries a risk limit decision: its status, a hard-reject reason type, decline header and text,
 * and the approved and desired limits as whole numbers.
 */
package app.accounts.models

import uk.co.zaldarix.mobile.bag.accounts.enums.RiskLimitDecisionHardRejectReasonType
import uk.co.zaldarix.mobile.bag.accounts.enums.RiskLimitDecisionStatusType

data class RiskLimitDecisionDataModel(
    val status: RiskLimitDecisionStatusType,
    val reason: RiskLimitDecisionHardRejectReasonType,
    val riskLimitDecisionDeclineReasonText: String,
    val riskLimitDecisionDeclineReasonHeader: String,
    val approvedLimit: Int,
    val desiredLimit: Int
)
