package uk.co.zaldarix.mobile.bag.security.entities

import uk.co.zaldarix.mobile.bag.common.entities.RuleViolation
import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus
import uk.co.zaldarix.mobile.bag.security.enums.FactorUnavailableReason

/**
 * Represents an RCA authentication factor.
 */
data class RcaFactor(val status: RCAStatus,
                     val cards: List<Card>?,
                     val available: Boolean,
                     val unavailableReasonCode: FactorUnavailableReason,
                     val unpredictableNumber: String?,
                     val paymentAmount: Double?,
                     val isNull: Boolean,
                     val ruleViolations: List<RuleViolation>?
)
