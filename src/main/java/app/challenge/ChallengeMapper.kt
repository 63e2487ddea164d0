package app.challenge

import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus
import uk.co.zaldarix.mobile.bag.security.entities.Card
import uk.co.zaldarix.mobile.bag.security.entities.RcaFactor
import uk.co.zaldarix.mobile.bag.security.models.ScaChallengeModel
import uk.co.zaldarix.mobile.cag.security.entities.OBBAAuthOrchestrationXRcaFactor
import uk.co.zaldarix.mobile.cag.security.models.ScaChallengeDetailsModel
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.domain.ChallengeDomainModel
import uk.co.zaldarix.mobile.domain.security.models.RCACardDetails
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors
import javax.inject.Inject

class ChallengeMapper @Inject constructor() {
    /** toChallengeDomainModel under the names some repositories call it by. */
    fun toDomainModel(
        gatewayChallenge: ScaChallengeModel?, bankRegistrationToken: ScaChallengeDetailsModel?,
        challengeType: GenericChallengeType
    ): ChallengeDomainModel? = toChallengeDomainModel(gatewayChallenge, bankRegistrationToken, challengeType)

    fun mapToDomainModel(
        gatewayChallenge: ScaChallengeModel?, bankRegistrationToken: ScaChallengeDetailsModel?,
        challengeType: GenericChallengeType
    ): ChallengeDomainModel? = toChallengeDomainModel(gatewayChallenge, bankRegistrationToken, challengeType)

    /**
     * Returns null when the model picked by challengeType is null or has no
     * authenticationMethodsAndFactors. The other model is ignored even if it holds data.
     */
    public fun toChallengeDomainModel(
        scaChallengeModel: ScaChallengeModel?, obScaChallengeModel: ScaChallengeDetailsModel?,
        challengeType: GenericChallengeType
    ): ChallengeDomainModel? {

        // Only REGULAR reads scaChallengeModel. OB and None both take the else branch and read
        // obScaChallengeModel.
        if (challengeType == GenericChallengeType.REGULAR)
            // A missing rcaFactor leaves the factors null. A null transactionId is still copied as
            // null, but it reaches the factors as an empty string.
            return scaChallengeModel?.authenticationMethodsAndFactors?.let {
                ChallengeDomainModel(
                    challengeType,
                    it.passnumberSelfieMethodAvailable,
                    scaChallengeModel.authenticationMethodsAndFactors.maaFSelfieMethodAvailable,
                    scaChallengeModel.authenticationMethodsAndFactors.maaFPassnumberMethodAvailable,
                    scaChallengeModel.authenticationMethodsAndFactors.rcaMethodAvailable,
                    scaChallengeModel.authenticationMethodsAndFactors.transactionId,
                    scaChallengeModel.authenticationMethodsAndFactors.maaFBiometricsMethodAvailable,
                    scaChallengeModel.authenticationMethodsAndFactors.rcaStatusValue,
                    scaChallengeModel.authenticationMethodsAndFactors.rcaFactor?.let { rcaFactors ->
                        toRcaFactors(
                            rcaFactors,
                            scaChallengeModel.authenticationMethodsAndFactors.transactionId ?: "",
                            challengeType
                        )
                    },
                    scaChallengeModel.authenticationMethodsAndFactors.passnumberFactor?.positions
                )
            }
        else
            return obScaChallengeModel?.authenticationMethodsAndFactors?.let {
                // The OB status is matched to RCAStatus by constant name. A name that RCAStatus
                // lacks makes valueOf throw IllegalArgumentException.
                ChallengeDomainModel(
                    challengeType,
                    it.passnumberSelfieMethodAvailable,
                    obScaChallengeModel.authenticationMethodsAndFactors.maaFSelfieMethodAvailable,
                    obScaChallengeModel.authenticationMethodsAndFactors.maaFPassnumberMethodAvailable,
                    obScaChallengeModel.authenticationMethodsAndFactors.rcaMethodAvailable,
                    obScaChallengeModel.authenticationMethodsAndFactors.transactionId,
                    obScaChallengeModel.authenticationMethodsAndFactors.maaFBiometricsMethodAvailable,
                    RCAStatus.valueOf(
                        obScaChallengeModel.authenticationMethodsAndFactors.rcaStatusValue.name
                    ),
                    obScaChallengeModel.authenticationMethodsAndFactors.rcaFactor?.let { rcaFactors ->
                        toObRcaFactors(
                            rcaFactors,
                            obScaChallengeModel.authenticationMethodsAndFactors.transactionId ?: "",
                            challengeType
                        )
                    },
                    obScaChallengeModel.authenticationMethodsAndFactors.passnumberFactor?.positions
                )
            }
    }

    /**
     * A null card list gives null factors. Otherwise any card rejected by toCardDetails is
     * dropped, so cardList can be empty. A missing unpredictable number becomes "" and a missing
     * payment amount becomes "0".
     */
    private fun toRcaFactors(
        rcaFactor: RcaFactor,
        transactionId: String,
        challengeType: GenericChallengeType
    ): RCAFactors? {
        // Sorting parses the last four characters of each masked number as an Int, so they must be
        // digits. For example, "****0042" comes before "****1234".
        return rcaFactor.cards?.mapNotNull {
            toCardDetails(it, challengeType)
        }
            ?.let { cards ->
                RCAFactors(
                    cardList = cards.sortCards(),
                    unpredictableNumber = rcaFactor.unpredictableNumber ?: "",
                    transactionAmount = rcaFactor.paymentAmount?.toString() ?: "0",
                    transactionId = transactionId
                )
            }
    }

    /**
     * Mirrors toRcaFactors for the OB factor type. If this runs with challengeType None, every
     * card maps to null and the result has an empty cardList rather than null.
     */
    private fun toObRcaFactors(
        rcaFactor: OBBAAuthOrchestrationXRcaFactor,
        transactionId: String,
        challengeType: GenericChallengeType
    ): RCAFactors? {
        return rcaFactor.cards?.mapNotNull {
            toCardDetails(it, challengeType)
        }
            ?.let { cards ->
                RCAFactors(
                    cardList = cards.sortCards(),
                    unpredictableNumber = rcaFactor.unpredictableNumber ?: "",
                    transactionAmount = rcaFactor.paymentAmount?.toString() ?: "0",
                    transactionId = transactionId
                )
            }
    }

    // Orders cards by the last four digits of the masked card number
    private fun List<RCACardDetails>.sortCards() =
        sortedWith { first, second ->
            first.maskedCardNumber.takeLast(4).toInt() - second.maskedCardNumber.takeLast(4).toInt()
        }

    /**
     * The card arrives untyped and is cast to the Card class that matches challengeType. A card of
     * the other class, or a null card, makes the cast throw.
     */
    private fun toCardDetails(card: Any?, challengeType: GenericChallengeType): RCACardDetails? {

        return when (challengeType) {
            GenericChallengeType.REGULAR -> {
                var regularCard = card as Card
                val maskedCardNo = regularCard.revealedDigitString
                val encryptedCardNo = regularCard.encryptedCardNo
                val issueNumber = regularCard.issueNumber
                // All three fields are required. A partial card returns null, and the caller's
                // mapNotNull drops it.
                if (maskedCardNo == null || encryptedCardNo == null || issueNumber == null) {
                    return null
                }
                RCACardDetails(maskedCardNo, encryptedCardNo, issueNumber)
            }

            GenericChallengeType.OB -> {
                var obCard =
                    card as uk.co.zaldarix.mobile.cag.security.entities.Card
                val maskedCardNo = obCard.revealedDigitString
                val encryptedCardNo = obCard.encryptedCardNo
                val issueNumber = obCard.issueNumber
                if (maskedCardNo == null || encryptedCardNo == null || issueNumber == null) {
                    return null
                }
                RCACardDetails(maskedCardNo, encryptedCardNo, issueNumber)
            }

            // None never yields card details.
            GenericChallengeType.None -> null
        }
    }
}
