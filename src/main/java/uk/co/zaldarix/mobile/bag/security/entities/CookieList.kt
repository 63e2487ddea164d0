/*
 * Three non-null cookie preference flags (experience, marketing, customisation) with an optional
 * list of rule violations.
 */
package uk.co.zaldarix.mobile.bag.security.entities

import uk.co.zaldarix.mobile.bag.common.entities.RuleViolation

data class CookieList(
    val userExperienceCookiePreference: Boolean,
    val userMarketingCookiePreference: Boolean,
    val userCustomisationCookiePreference: Boolean,
    val ruleViolations: List<RuleViolation>?
)
