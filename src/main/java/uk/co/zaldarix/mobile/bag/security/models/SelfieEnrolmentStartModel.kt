/*
 * Extends HashedModel by overriding its securityHash and adds a separate selfie hash string.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.payments.models.HashedModel

data class SelfieEnrolmentStartModel(
    override val securityHash: String,
    val selfieHash: String
) : HashedModel()
