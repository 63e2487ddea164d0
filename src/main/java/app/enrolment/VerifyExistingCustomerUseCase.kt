/*
 * Looks up an existing customer by account number and keeps the parsed reply. The singleton holds
 * a mutable request, rebuilt by refreshRequest, and sends its identifyModel. On success the reply
 * data is converted with the gateway-named Gson into verifiedCustomer. Failed replies and
 * exceptions return DataState.Error.
 */
package app.enrolment

import android.os.Build
import accounts.AccountLookupDetails
import app.result.DataState
import app.security.api.IdentifyCustomerApi
import com.google.gson.Gson
import logging.Logger
import uk.co.zaldarix.mobile.bag.security.models.IdentifyWithAccountNumberModel
import uk.co.zaldarix.mobile.bag.security.models.VerifyExistingCustomerResponseModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class VerifyExistingCustomerUseCase @Inject constructor(
    private val securityRepository: SecurityRepository,
    private val identifyCustomerApi: IdentifyCustomerApi,
    @Named("gateway") private val gson: Gson
) {
    /**
     * Written only after a successful call; a failure or refreshRequest leaves the earlier value
     * in place.
     */
    var verifiedCustomer: VerifyExistingCustomerResponseModel? = null
        private set

    var request: AccountLookupDetails = buildDefaultRequest()
    fun refreshRequest() {
        request = buildDefaultRequest()
    }

    suspend fun verifyExistingCustomer(): DataState<Unit> {
        return try {
            val response = identifyCustomerApi.identifyWithAccountNumber(request.identifyModel)

            if (!response.success) {
                // Returns early, so a failed reply never touches verifiedCustomer; a missing code
                // becomes M001.
                return DataState.Error(response.errorCode ?: "M001")
            }


            // If the data is null or not an object, asJsonObject throws, and the catch returns
            // M001 before any assignment.
            val jsonObject = gson.toJsonTree(response.data).asJsonObject

            verifiedCustomer = gson.fromJson(jsonObject, VerifyExistingCustomerResponseModel::class.java)

            DataState.Success(Unit)
        } catch (exception: Exception) {
            Logger.logException(exception)
            DataState.Error("M001")
        }
    }

    fun buildDefaultRequest(): AccountLookupDetails {
        // Uses the same device fields as the customer-number request, with the extra slots null or
        // false.
        val identifyModel = IdentifyWithAccountNumberModel(
            Build.MODEL,
            null,
            Build.VERSION.RELEASE,
            "Android",
            null,
            null,
            false,
            securityRepository.deviceIdentifier(),
            null,
            null,
            false,
            null,
            null,
            null
        )

        return AccountLookupDetails(identifyWithAccountNumberModel = identifyModel)
    }
}
