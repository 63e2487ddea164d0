/*
 * Immutable value holding a factor's status, availability, reason code, optional payment details
 * and rule violations.
 */
package uk.co.zaldarix.mobile.cag.security.entities

import uk.co.zaldarix.mobile.cag.common.entities.RuleViolation
import uk.co.zaldarix.mobile.cag.customer.entities.RCAStatus

/**
 * Only status, available, the reason code and isNull are non-null.
 */
data class OBBAAuthOrchestrationXRcaFactor(
    val status: RCAStatus,
    val cards: List<Card>?,
    val available: Boolean,
    val unavailableReasonCode: OBBAAuthOrchestrationXFactorUnavailableReason,
    val unpredictableNumber: String?,
    val paymentAmount: Double?,
    val isNull: Boolean,
    val ruleViolations: List<RuleViolation>?,
)
