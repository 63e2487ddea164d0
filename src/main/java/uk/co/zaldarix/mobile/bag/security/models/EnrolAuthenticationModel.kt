/*
 * Bundles two encrypted string blocks, a DigitalBankingEnrolmentRoute option and a nullable client
 * session id into one immutable value.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingEnrolmentRoute

data class EnrolAuthenticationModel(
        val aesEncryptedBlock: String,
        val rsaEncryptedBlock: String,
        val enrolmentOption: DigitalBankingEnrolmentRoute,
        val clientSessionId: String?
)
