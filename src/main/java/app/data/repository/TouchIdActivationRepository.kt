/*
 * Turns biometric login on and off through the biometrics API and reports each outcome as a
 * DataState. Activation may first go through the challenge repository when the response carries
 * challenge details, and the challenge's result replaces the response. A failed response yields
 * its error code. A successful one whose data reads as a JSON object with an error code is also
 * reported as an error. Deactivation skips the challenge step and converts the response directly.
 */
package app.data.repository

import challenge.ChallengeRepository
import app.api.toResultAllowingNullData
import app.api2.BiometricsApi
import app.result.DataState
import app.result.toError
import com.google.gson.Gson
import uk.co.zaldarix.mobile.bag.customer.models.ActivateTouchIDModel
import uk.co.zaldarix.mobile.bag.security.models.DataWithErrorResponseModel
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import logging.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TouchIdActivationRepository @Inject constructor(
    private val registerBiometricsScaApi : BiometricsApi,
    private val challengeRepository: ChallengeRepository,
    private val gson: Gson,
) {

    /**
     * Serialises any value to a Gson tree and reads it back as DataWithErrorResponseModel.
     * Non-object data such as null, arrays or primitives makes asJsonObject throw, and that
     * exception, like any parse failure, is turned into null.
     */
    fun parseErrorCode(data: Any?): String? {
        return try {
            val element = gson.toJsonTree(data)
            val node = element.asJsonObject
            gson.fromJson(node, DataWithErrorResponseModel::class.java).errorCode
        } catch (e: Exception) {
            null
        }
    }

    suspend fun activateTouchId(activateTouchIDModel: ActivateTouchIDModel): DataState<Any?> {

        return try {
            val response = registerBiometricsScaApi.activateTouchId(activateTouchIDModel)

            // This mirrors the address update, but the challenge is launched with Any as the data
            // type, so its payload stays untyped.
            val updatedResponse = response.scaChallenge?.scaDetails?.let { scaDetails ->

                challengeRepository.challengeType = GenericChallengeType.REGULAR

                val challangrModel = challengeRepository
                    .challengeMapper
                    .toChallengeDomainModel(scaDetails, null, challengeRepository.challengeType)

                challengeRepository
                    .launchGenericChallenge(
                        data = challangrModel,
                        dataType = Any::class.java,
                    )
            } ?: response

            if (updatedResponse.success) {
                //get the error code

                if (updatedResponse.data != null && parseErrorCode(updatedResponse.data) != null) {
                    DataState.Error(parseErrorCode(updatedResponse.data) ?: "M011")
                } else {
                    // Success reports no payload; any data that came back is dropped.
                    DataState.Success(null)
                }
            } else {
                DataState.Error(updatedResponse.errorCode ?: "M011")
            }
        } catch (e: Exception) {
            Logger.logException(e)
            e.toError()
        }
    }

    suspend fun deleteActivateTouchId(): DataState<Any?> {
        val response = try {
            val response = registerBiometricsScaApi.deactivateTouchId()

            // Deactivation uses toResultAllowingNullData instead of activation's manual success
            // and error-code checks.
            response.toResultAllowingNullData()
        } catch (e: Exception) {
            Logger.logException(e)
            e.toError()
        }
        return response
    }
}
