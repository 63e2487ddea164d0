/*
 * Repeats the availability fields of OBBAAuthOrchestrationXFactorStatus and adds a nullable
 * positions list of Byte values, so each position must fit in -128..127.
 */
package uk.co.zaldarix.mobile.cag.security.entities

import uk.co.zaldarix.mobile.cag.common.entities.RuleViolation

data class OBBAAuthOrchestrationXPassnumberFactor(val positions: List<Byte>?,
                                                  val available: Boolean,
                                                  val unavailableReasonCode: OBBAAuthOrchestrationXFactorUnavailableReason,
                                                  val isNull: Boolean,
                                                  val ruleViolations: List<RuleViolation>?)
