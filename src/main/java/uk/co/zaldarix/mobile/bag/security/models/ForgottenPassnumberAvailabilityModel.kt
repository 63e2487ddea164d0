/*
 * Wraps a single ForgottenPassnumberAvailability status value, which can never be null.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.security.enums.ForgottenPassnumberAvailability

data class ForgottenPassnumberAvailabilityModel(
    val status: ForgottenPassnumberAvailability
)
