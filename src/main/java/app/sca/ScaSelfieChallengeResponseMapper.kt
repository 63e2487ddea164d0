/*
 * Converts a selfie challenge model into its response model, copying the selfie, security block
 * and both key blocks, and leaving cardIndex null. The factor is converted by constant name:
 * PassNumberAndSelfie, for example, must exist under that exact name in the response enum, or
 * valueOf throws.
 */
package app.sca

import uk.co.zaldarix.mobile.bag.security.models.ScaSelfieChallengeModel
import uk.co.zaldarix.mobile.cag.security.enums.ObBaAuthOrchestrationXAuthenticationType
import uk.co.zaldarix.mobile.cag.security.models.ScaChallengeSelfieResponseModel
import javax.inject.Inject

class ScaSelfieChallengeResponseMapper @Inject constructor() {

    fun toSelfieChallengeResponse(challengeModel: ScaSelfieChallengeModel): ScaChallengeSelfieResponseModel {
        return ScaChallengeSelfieResponseModel(
            challengeModel.selfie,
            challengeModel.selfieSecurityBlock,
            challengeModel.aesEncryptedBlock,
            challengeModel.rsaEncryptedBlock,
            cardIndex = null, authenticationFactor = ObBaAuthOrchestrationXAuthenticationType.valueOf(challengeModel.authenticationFactor.name),
        )
    }

}
