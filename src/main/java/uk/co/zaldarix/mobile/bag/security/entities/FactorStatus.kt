/*
 * Reports whether a factor is available, with a non-null FactorUnavailableReason, an isNull flag
 * and optional rule violations.
 */
package uk.co.zaldarix.mobile.bag.security.entities

import uk.co.zaldarix.mobile.bag.common.entities.RuleViolation
import uk.co.zaldarix.mobile.bag.security.enums.FactorUnavailableReason

data class FactorStatus(
    val available: Boolean,
    val unavailableReasonCode: FactorUnavailableReason,
    val isNull: Boolean,
    val ruleViolations: List<RuleViolation>?
)
