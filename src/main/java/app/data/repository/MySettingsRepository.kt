/*
 * Loads and updates a customer's settings through two settings APIs, and turns gateway responses
 * and thrown exceptions into DataState results. loadSettings caches the retrieved settings in a
 * state flow that observers read. updateEmailAddress, updateGreeting and getAddressLines first
 * call retrieveMySettings and stop with its error if that call fails. The email and phone updates
 * run any SCA challenge carried in the gateway response through ChallengeRepository, and keep the
 * first response when the challenge returns null. A local toResult extension also treats a
 * successful response whose payload holds an error code as a failure.
 */
package app.data.repository

import app.api2.MySettingsApi
import app.api2.TouchIdSettingsApi
import app.result.DataState
import app.result.toError
import com.google.gson.Gson
import challenge.ChallengeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger
import app.api.toResult as toDataState
import paperless.settings.DataWithMessageErrorResponseModel
import uk.co.zaldarix.mobile.bag.customer.models.ActivateTouchIDModel
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesModel
import uk.co.zaldarix.mobile.bag.customer.models.ContactNumberModel
import uk.co.zaldarix.mobile.bag.customer.models.MySettingsResultModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MySettingsRepository  @Inject constructor(
    private val mySettingApi:TouchIdSettingsApi,
    private val mySettingsScaApi: MySettingsApi,
    private val challengeRepository: ChallengeRepository,
    private val gson: Gson
) {

    /**
     * Holds the last settings loaded with success. It is null until loadSettings succeeds, and
     * nothing in this class clears it.
     */
    private val _settings = MutableStateFlow<MySettingsResultModel?>(null)
    val settings: StateFlow<MySettingsResultModel?> = _settings.asStateFlow()

    suspend fun activateTouchId(activateTouchIDModel: ActivateTouchIDModel): DataState<*> {
        return try {
            val response = mySettingApi.activateTouchId(activateTouchIDModel)
            // A failed response without its own error code maps to "M001", the same default the
            // catch block uses for exceptions.
            if (response.success) DataState.Success(Unit) else DataState.Error(response.errorCode ?: "M001")
        }catch (e:Exception){
            Logger.d(e)
            e.toError(default = "M001")
        }

    }

    /**
     * Turns the payload into a JSON tree and reads it as DataWithMessageErrorResponseModel,
     * preferring errorMessageCode over errorCode. It returns an empty string when neither code is
     * set or when the tree is not a JSON object, for example a Boolean payload, where asJsonObject
     * throws.
     */
    fun extractErrorMessage(data: Any?): String {
        return try {
            val jsonObject = gson.toJsonTree(data).asJsonObject
            val errorObj = gson.fromJson(jsonObject, DataWithMessageErrorResponseModel::class.java)
            return errorObj?.errorMessageCode ?: errorObj?.errorCode ?: ""
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * The order of checks matters. A gateway failure comes first and defaults to "M011". Next, a
     * non-null payload holding an error code becomes an Error even though success is true.
     * Otherwise the data is cast to T without a check, so null data gives Success(null).
     */
    fun <T> GatewayResponse<T>.toResult(): DataState<T> {
        return when {
            !this.success -> DataState.Error(code = this.errorCode ?: "M011")
            this.data != null && extractErrorMessage(this.data).isNotEmpty() -> DataState.Error(extractErrorMessage(this.data))
            else -> DataState.Success(this.data as T)
        }
    }


    /**
     * Uses the imported toDataState rather than the member toResult, so payload error codes are
     * not checked here. On success it stores the data in _settings and returns Success(Unit), so
     * callers read the settings from the flow.
     */
    suspend fun loadSettings() : DataState<*> {
        val me = try{
            val myGreetingResponse = mySettingsScaApi.retrieveMySettings()

            myGreetingResponse.toDataState()

        }catch (e:Exception){
            Logger.d(e)
            e.toError()
        }

        return if (me is DataState.Success) {
            _settings.value = me.data
            DataState.Success(Unit)
        } else {
            me
        }
    }

    suspend fun updateEmailAddress(
        emailAddress: String,
        currentEmailAddressWillBeDeleted: Boolean = true
    ) : DataState<*> {
        return try {

            val myGreetingResponse = mySettingsScaApi.retrieveMySettings()

            // This return leaves the whole function from inside the try, and skips the email
            // update.
            if (!myGreetingResponse.success) return myGreetingResponse.toDataState()


            val gatewayResponse = mySettingsScaApi
                .updateEmailAddress(emailAddress, currentEmailAddressWillBeDeleted)

            // Run the SCA challenge when one is requested; fall back to the original response otherwise
            val scaDetails = gatewayResponse.scaChallenge?.scaDetails
            val response = if (scaDetails != null) {
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val challenge = challengeRepository.challengeMapper
                    .toDomainModel(scaDetails, null, challengeRepository.challengeConfig)
                // The challenge result is typed as Any, so toResult below returns it as DataState
                // of Any.
                challengeRepository.performChallenge(challenge, Any::class.java) ?: gatewayResponse
            } else {
                gatewayResponse
            }

            response.toResult()
        }catch (e:Exception) {
            Logger.d(e)
            e.toError()
        }
    }

    suspend fun updateGreeting(greeting: String) : DataState<*> {
        return try {
            val myGreetingResponse = mySettingsScaApi.retrieveMySettings()

            if (!myGreetingResponse.success) return myGreetingResponse.toDataState()

            mySettingsScaApi.updateGreeting(greeting).toResult()
        }catch (e:Exception){
            Logger.d(e)
            e.toError()
        }

    }

    /**
     * Unlike the other update methods, this one does not check retrieveMySettings first.
     */
    suspend fun updateContactNumber(contactNumber: ContactNumberModel) : DataState<Boolean> {

      return try {
            val gatewayResponse = mySettingsScaApi.updatePhoneNumber(contactNumber)

            // Run the SCA challenge when one is requested; fall back to the original response otherwise
            val scaDetails = gatewayResponse.scaChallenge?.scaDetails
            val response = if (scaDetails != null) {
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val challenge = challengeRepository.challengeMapper
                    .toDomainModel(scaDetails, null, challengeRepository.challengeConfig)
                // javaObjectType gives the boxed Boolean class, because the challenge result is
                // handled as an object, not a primitive.
                challengeRepository.performChallenge(challenge, Boolean::class.javaObjectType) ?: gatewayResponse
            } else {
                gatewayResponse
            }

            response.toResult()
        }catch (e:Exception){
            Logger.d(e)
            e.toError()
        }

    }

    suspend fun getAddressLines() : DataState<AddressLinesModel> {
        return try {
            val myGreetingResponse = mySettingsScaApi.retrieveMySettings()

            if (!myGreetingResponse.success) {
                // Builds a failed GatewayResponse only to reuse toResult. The result is an Error
                // carrying the settings error code, or "M011" when that code is null.
                return GatewayResponse<AddressLinesModel>(false, myGreetingResponse.errorCode, data = null).toResult()
            }

            // The address response goes through the imported toDataState, not the member toResult,
            // so payload error codes are not checked.
            mySettingsScaApi.viewAddress().toDataState()

        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }
    }

}
