/*
 * Wraps the registration API calls and, as a singleton, keeps two values in memory between them:
 * memorable data, which callers set and clear, and the customer number, which only one-time-code
 * verification writes. Each call returns a DataState, with thrown exceptions caught and turned
 * into errors. getCustomerNumber returns null until a successful verification stores a number.
 */
package registration

import app.security.api.RegistrationApi
import app.api.toResultAllowingNullData
import logging.Logger
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.security.models.RegistrationRequestOtcModel
import uk.co.zaldarix.mobile.bag.security.models.RegistrationVerifyOtcModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RegistrationRepository @Inject constructor(private val registrationApi: RegistrationApi) {
    private var memorableDataModel: MemorableDataModel? = null
    private var customerNumber: String? = null

    fun clearMemorableData() {
        memorableDataModel = null
    }

    fun getCustomerNumber(): String? = customerNumber

    fun getMemorableData(): MemorableDataModel? = memorableDataModel

    suspend fun submitEncryptedRegistration(
        encryptedData: String?,
        clientSessionId: String
    ): DataState<Boolean?> {
        // A null payload is sent as an empty string, and any exception is logged and mapped
        // through toError rather than given a fixed code.
        return try {
            val response = registrationApi.registerCustomer(
                encryptedData = encryptedData.orEmpty(),
                clientSessionId = clientSessionId
            )
            response.toResultAllowingNullData()
        } catch (e: Exception) {
            Logger.logException(e)
            e.toError()
        }
    }

    suspend fun requestOneTimeCode(): DataState<RegistrationRequestOtcModel> {
        return try {
            val response = registrationApi.requestOtc()
            if (response.success) {
                // If the response reports success but carries no data, the !! throws inside the
                // try and the caller gets Error M001.
                DataState.Success(response.data!!)
            } else {
                DataState.Error(code = response.errorCode ?: "M001")
            }
        } catch (e: Exception) {
            DataState.Error(code = "M001")
        }
    }

    fun setMemorableData(memorableDataModel: MemorableDataModel) {
        this.memorableDataModel = memorableDataModel
    }

    suspend fun verifyOneTimeCode(oneTimeCode: String): DataState<RegistrationVerifyOtcModel> {
        return try {
            val response = registrationApi.verifyOtc(oneTimeCode = oneTimeCode)
            if (response.success) {
                // This is stored before the !! check, so a successful response without data
                // replaces any earlier number with null and still returns Error M001.
                customerNumber = response.data?.customerNumber
                DataState.Success(response.data!!)
            } else {
                DataState.Error(code = response.errorCode ?: "M001")
            }
        } catch (e: Exception) {
            DataState.Error(code = "M001")
        }
    }
}
