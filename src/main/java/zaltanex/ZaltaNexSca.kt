/*
 * Submits an encrypted passnumber through PassnumberApi and, when the response carries SCA
 * details, runs a regular generic challenge through ChallengeRepository before reading the result.
 * The outcome becomes a DataState: success with no data, or an error code taken from the payload,
 * the response or a fallback. Any exception is logged and converted with toError.
 */
package zaltanex

import app.api2.PassnumberApi
import app.result.DataState
import app.result.toError
import challenge.ChallengeRepository
import logging.Logger
import uk.co.zaldarix.mobile.bag.security.models.DataWithErrorResponseModel
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject

class ZaltaNexSca @Inject constructor(
    private val zaltaNexScaApi: PassnumberApi,
    private val challengeRepository: ChallengeRepository
)  {

    suspend fun submitEncryptedPassnumber(
        encryptedPassnumber: String
    ): DataState<DataWithErrorResponseModel?> {
        return try {

            val challengeInitialResponse = zaltaNexScaApi.setNewPassnumber(encryptedPassnumber)
            val scaDetails = challengeInitialResponse.scaChallenge?.scaDetails
            // If the challenge returns null, the initial response is used as the final one.
            val finalResponse = if (scaDetails != null) {
                // Set first, because the mapper call below reads challengeRepository.challengeType
                // back.
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val model = challengeRepository.challengeModelMapper.toChallengeDomainModel(scaDetails, null, challengeRepository.challengeType )
                challengeRepository.launchGenericChallenge(
                    model,
                    DataWithErrorResponseModel::class.java
                ) ?: challengeInitialResponse
            } else {
                challengeInitialResponse
            }

            // A successful response can still carry an error code in its data, and that case is
            // reported as an error.
            if (finalResponse.success) {
                val errorCode = (finalResponse.data)?.errorCode
                if (errorCode != null) {
                    DataState.Error(code = errorCode)
                } else {
                    DataState.Success(null)
                }
            } else {
                DataState.Error(code = finalResponse.errorCode ?: "M011")
            }
        } catch(e: Exception) {
            Logger.d(e)
            return e.toError()
        }
    }
}
