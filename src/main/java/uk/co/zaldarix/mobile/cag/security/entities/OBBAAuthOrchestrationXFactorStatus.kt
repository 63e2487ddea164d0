/*
 * Describes one factor's availability by pairing the available flag with an unavailableReasonCode
 * enum value, an isNull flag and rule violations that may be null.
 */
package uk.co.zaldarix.mobile.cag.security.entities

import uk.co.zaldarix.mobile.cag.common.entities.RuleViolation

data class OBBAAuthOrchestrationXFactorStatus(val available: Boolean,
                                               val unavailableReasonCode: OBBAAuthOrchestrationXFactorUnavailableReason,
                                               val isNull: Boolean,
                                               val ruleViolations: List<RuleViolation>?)
