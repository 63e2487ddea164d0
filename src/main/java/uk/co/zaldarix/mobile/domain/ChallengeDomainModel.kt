/*
 * Describes a security challenge for the domain layer: its GenericChallengeType, flags for each
 * available verification method, an optional transaction id, an RCA status and optional factor,
 * and optional passnumber positions.
 */
package uk.co.zaldarix.mobile.domain

import androidx.annotation.Keep
import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors

@Keep
data class ChallengeDomainModel(
    val challengeType: GenericChallengeType,
    val passnumberSelfieMethodAvailable: Boolean,
    val maaFSelfieMethodAvailable: Boolean,
    val maaFPassnumberMethodAvailable: Boolean,
    val rcaMethodAvailable: Boolean,
    val transactionId: String?,
    val maaFBiometricsMethodAvailable: Boolean,
    val rcaStatus: RCAStatus,
    val rcaFactor: RCAFactors?,
    val passnumberPositions: List<Byte>?
)
