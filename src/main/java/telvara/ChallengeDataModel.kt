/*
 * Carries the inputs for an authentication challenge: the factor type, a signature or pass-number
 * digits, and the transaction id.
 */
package telvara

import java.security.Signature
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType

data class ChallengeDataModel(
    val authenticationType: AuthenticationType,
    val signature: Signature? = null,
    val passnumber: List<Int>? = null,
    val transactionId: String
)
