/*
 * Bundles the offered authentication methods and factors, which may be null, with two non-null
 * flags that control extra content and extra passnumber text.
 */
package uk.co.zaldarix.mobile.cag.security.models

import uk.co.zaldarix.mobile.cag.security.entities.OBBAAuthOrchestrationXAuthenticationMethodsAndFactors

data class ScaChallengeDetailsModel(
        val authenticationMethodsAndFactors: OBBAAuthOrchestrationXAuthenticationMethodsAndFactors?,
        val showAdditionalContent: Boolean,
        val showAdditionalPassnumberText: Boolean
)
