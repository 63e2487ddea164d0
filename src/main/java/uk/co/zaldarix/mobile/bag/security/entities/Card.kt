/*
 * Immutable card record: nullable card strings, a non-null integer status, and an optional list of
 * rule violations.
 */
package uk.co.zaldarix.mobile.bag.security.entities

import uk.co.zaldarix.mobile.bag.common.entities.RuleViolation

data class Card(
    val revealedDigitString: String?,
    val encryptedCardNo: String?,
    val issueNumber: String?,
    val cardDescription: String?,
    val cardStatus: Int,
    val ruleViolations: List<RuleViolation>?
)
