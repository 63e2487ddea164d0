/*
 * Looks up the addresses for a postcode and applies a chosen looked-up address, turning API
 * responses and thrown exceptions into DataState results. Successful lookups publish their address
 * lines through a state flow that starts as null, so observers always see the most recent
 * successful list. An update whose response carries challenge details goes through the challenge
 * repository first, and that call's result replaces the original response before it is converted.
 */
package app.data.repository

import challenge.ChallengeRepository
import app.api.toResult
import app.api2.AddressApi
import app.result.DataState
import app.result.toError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesCollectionModel
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesModel
import uk.co.zaldarix.mobile.bag.customer.models.UpdateAddressResponseModel
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import logging.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AddressRepository @Inject constructor(
    private val manageAddressApi: AddressApi,
    private val challengeRepository: ChallengeRepository,
) {
    /**
     * Written only by fetchAddressLines; it holds null until the first successful lookup.
     */
    private val _addressLines = MutableStateFlow<List<AddressLinesModel>?>(null)
    val addressLinesModel: StateFlow<List<AddressLinesModel>?> = _addressLines.asStateFlow()

    suspend fun fetchAddressLines(
        postCode: String,
    ): DataState<AddressLinesCollectionModel?> {
        return try {

            val response = manageAddressApi.lookUpAddress(postcode = postCode)

            if (response.success) {
                // Set only on success, so a failed lookup or an exception keeps the earlier list
                // visible; a success with no data clears it to null.
                _addressLines.value =
                    response.data?.addressLinesModels
                DataState.Success(response.data)
            } else {
                // Uses a fixed fallback code when the failed response carries none.
                DataState.Error(response.errorCode ?: "M011")
            }
        } catch (e: Exception) {
            Logger.logException(e)
            e.toError()
        }
    }

    suspend fun updateAddress(index: Int): DataState<UpdateAddressResponseModel> {
        return try {
            // The index is passed to the API unchanged; nothing here checks it against the list
            // held in addressLinesModel.
            val response = manageAddressApi.updateToLookedUpAddress(index)

            // The challenge type is set before mapping because the mapper call reads it back from
            // the repository.
            val updatedResponse = response.scaChallenge?.scaDetails?.let { scaDetails ->

                challengeRepository.challengeType = GenericChallengeType.REGULAR

                val challengeModel = challengeRepository
                    .challengeMapper
                    .toChallengeDomainModel(scaDetails, null, challengeRepository.challengeType)

                challengeRepository
                    .launchGenericChallenge(
                        data = challengeModel,
                        dataType = UpdateAddressResponseModel::class.java,
                    )
            } ?: response
            // This is the challenge's response when challenge details were present, otherwise the
            // original one.
            updatedResponse.toResult()
        } catch (e: Exception) {
            Logger.logException(e)
            e.toError()
        }
    }
}
