/*
 * Maps an SCA challenge model to its response model, copying the AES and RSA blocks and leaving
 * cardIndex null. The factor is matched by enum constant name, so valueOf throws
 * IllegalArgumentException if the response enum has no constant with that name.
 */
package app.sca

import uk.co.zaldarix.mobile.bag.security.models.ScaChallengeModel
import uk.co.zaldarix.mobile.cag.security.enums.ObBaAuthOrchestrationXAuthenticationType
import uk.co.zaldarix.mobile.cag.security.models.ScaChallengeResponseModel
import javax.inject.Inject

class ScaChallengeResponseMapper @Inject constructor() {

    fun toChallengeResponse(challengeModel: ScaChallengeModel): ScaChallengeResponseModel {
        return ScaChallengeResponseModel(
            challengeModel.aesEncryptedBlock,
            challengeModel.rsaEncryptedBlock,
            cardIndex = null, authenticationFactor = ObBaAuthOrchestrationXAuthenticationType.valueOf(challengeModel.authenticationFactor.name),
        )
    }

}
