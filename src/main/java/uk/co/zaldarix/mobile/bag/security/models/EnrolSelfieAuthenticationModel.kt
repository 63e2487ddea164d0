/*
 * Immutable value that holds selfie data, two required encrypted blocks, an enrolment route and
 * optional extras.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingEnrolmentRoute

/**
 * Only the security block and the session id may be null.
 */
data class EnrolSelfieAuthenticationModel(
    val selfie: String,
    val selfieSecurityBlock: String?,
    val aesEncryptedBlock: String,
    val rsaEncryptedBlock: String,
    val enrolmentOption: DigitalBankingEnrolmentRoute,
    val clientSessionId: String?
)
