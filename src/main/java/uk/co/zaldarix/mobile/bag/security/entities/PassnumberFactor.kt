/*
 * Matches FactorStatus plus an optional list of Byte positions; as a data class, equals and copy
 * cover all five fields.
 */
package uk.co.zaldarix.mobile.bag.security.entities

import uk.co.zaldarix.mobile.bag.common.entities.RuleViolation
import uk.co.zaldarix.mobile.bag.security.enums.FactorUnavailableReason

data class PassnumberFactor(
    val positions: List<Byte>?,
    val available: Boolean,
    val unavailableReasonCode: FactorUnavailableReason,
    val isNull: Boolean,
    val ruleViolations: List<RuleViolation>?
)
