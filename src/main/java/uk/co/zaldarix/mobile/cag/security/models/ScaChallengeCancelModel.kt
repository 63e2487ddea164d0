/*
 * Names the authentication factor of the SCA challenge being cancelled, as one non-null enum
 * value.
 */
package uk.co.zaldarix.mobile.cag.security.models

import uk.co.zaldarix.mobile.cag.security.enums.ObBaAuthOrchestrationXAuthenticationType

data class ScaChallengeCancelModel(
        val authenticationFactor: ObBaAuthOrchestrationXAuthenticationType
)
