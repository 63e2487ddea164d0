/*
 * Pairs a selfie hash with the securityHash member it overrides from HashedModel.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.payments.models.HashedModel

data class RenewSelfieStartModel(override val securityHash: String, val selfieHash: String) : HashedModel()
