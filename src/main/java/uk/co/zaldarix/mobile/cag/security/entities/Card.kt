/*
 * Holds one card's details; every field except the Int cardStatus is nullable, so callers must
 * check for null before use.
 */
package uk.co.zaldarix.mobile.cag.security.entities

import uk.co.zaldarix.mobile.cag.common.entities.RuleViolation

data class Card(val revealedDigitString: String?,
                val encryptedCardNo: String?,
                val issueNumber: String?,
                val cardDescription: String?,
                val cardStatus: Int,
                val ruleViolations: List<RuleViolation>?)
