/*
 * Sends a customer-number identification request built from device details and reports the result
 * as a DataState<Unit>. As a singleton, it keeps one mutable customerRequest that all callers
 * share. refreshRequest replaces that request with a fresh default before a new attempt.
 */
package app.enrolment

import android.os.Build
import app.result.DataState
import app.security.api.IdentifyCustomerApi
import logging.Logger
import uk.co.zaldarix.mobile.bag.security.models.IdentifyWithCustomerNumberModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IdentifyWithCustomerNumberUseCase @Inject constructor(
    private val securityRepository: SecurityRepository,
    private val identifyCustomerApi: IdentifyCustomerApi
) {

    /**
     * Built once at construction; changes to it last until refreshRequest runs.
     */
    var customerRequest: IdentifyWithCustomerNumberModel = buildDefaultRequest()
    fun refreshRequest() {
        customerRequest = buildDefaultRequest()
    }

    suspend fun identifyWithCustomerNumber(): DataState<Unit> {
        return try {
            val response = identifyCustomerApi.identifyWithCustomerNumber(customerRequest)

            if (!response.success) {
                // A missing error code and any thrown exception both map to M001.
                DataState.Error(response.errorCode ?: "M001")
            } else {
                DataState.Success(Unit)
            }

        } catch (exception: Exception) {
            Logger.logException(exception)
            DataState.Error("M001")
        }
    }

    fun buildDefaultRequest(): IdentifyWithCustomerNumberModel {
        // Filled from the device model, OS release, a fixed platform string and the device
        // identifier; the other slots are null or false.
        return IdentifyWithCustomerNumberModel(
            Build.MODEL,
            null,
            Build.VERSION.RELEASE,
            "Android",
            null,
            null,
            false,
            securityRepository.deviceIdentifier(),
            null
        )
    }
}
