/*
 * Records a required consent timestamp, an optional method string, optional CookieList flags and
 * optional rule violations.
 */
package uk.co.zaldarix.mobile.bag.security.entities

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.common.entities.RuleViolation

data class CookiePreference(
    val cookieConsentDate: LocalDateTime,
    val cookieMethod: String?,
    val cookieConsentDetails: CookieList?,
    val ruleViolations: List<RuleViolation>?
)
