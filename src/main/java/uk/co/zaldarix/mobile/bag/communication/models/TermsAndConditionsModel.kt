/*
 * Wraps the terms and conditions text, which may be null.
 */
package uk.co.zaldarix.mobile.bag.communication.models

data class TermsAndConditionsModel(
    val termsAndConditions: String?
)
