/*
 * Fetches enrolment options from the enrol API, either for the identified customer or from a
 * customer number, and keeps the last successful result in memory. Successful payloads are
 * re-mapped through the gateway Gson into EnrolOptionsResponseModel. Error code M491 instead
 * yields a ChannelLockDurationModel wrapped as success, so callers must check the payload type.
 * Other failures and exceptions become errors carrying the server code or M001.
 */
package app.enrolment

import logging.Logger
import app.result.DataState
import app.result.toError
import app.security.api.EnrolApi
import com.google.gson.Gson
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import uk.co.zaldarix.mobile.bag.security.models.EnrolOptionsResponseModel
import uk.co.zaldarix.mobile.bag.security.models.EnrolmentOptionsFromCustomerNumberModel
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class EnrolOptionsRepository @Inject constructor(
    private val customEnrolApi: EnrolApi,
    @Named("gateway") private val gson: Gson,
) {

    /**
     * Overwritten by each successful fetch and by cacheEnrolOptions. Failed fetches leave it
     * untouched, and only clearCachedOptions empties it.
     */
    private var cachedOptions: EnrolOptionsResponseModel? = null

    fun clearCachedOptions() {
        cachedOptions = null
    }

    suspend fun fetchEnrolOptions(): DataState<Any?> {
        return try {
            val response = customEnrolApi.enrolmentOptionsForIdentifiedCustomer()
            if (response.success) {
                // The untyped data is turned into a JSON tree and parsed back into the model.
                // asJsonObject throws if data is null or not an object, and the catch turns that
                // into M001.
                val json = gson.toJsonTree(response.data).asJsonObject
                cachedOptions = gson.fromJson(json, EnrolOptionsResponseModel::class.java)
                cachedOptions?.let { cacheEnrolOptions(it) }
                DataState.Success(cachedOptions)
            } else {
                if (response.errorCode == "M491") {
                    val json = gson.toJsonTree(response.data).asJsonObject
                    val channelLockDurationModel = gson.fromJson(json, ChannelLockDurationModel::class.java)
                    DataState.Success(channelLockDurationModel)
                } else {
                    // A failed response without an error code falls back to M001.
                    DataState.Error(response.errorCode ?: "M001")
                }
            }
        } catch (e: Exception) {
            Logger.d(e)
            e.toError("M001")
        }
    }

    /**
     * Same flow as fetchEnrolOptions, but for a customer-number lookup; it also updates the cache
     * on success.
     */
    suspend fun fetchEnrolOptionsByCustomerNumber(enrolmentOptionsFromCustomerNumberModel: EnrolmentOptionsFromCustomerNumberModel): DataState<Any?> {
        return try {
            val response = customEnrolApi.enrolmentOptionsFromCustomerNumber(enrolmentOptionsFromCustomerNumberModel)
            if (response.success) {
                val json = gson.toJsonTree(response.data).asJsonObject
                cachedOptions = gson.fromJson(json, EnrolOptionsResponseModel::class.java)
                DataState.Success(cachedOptions)
            } else {
                if (response.errorCode == "M491") {
                    val json = gson.toJsonTree(response.data).asJsonObject
                    val channelLockDurationModel = gson.fromJson(json, ChannelLockDurationModel::class.java)
                    DataState.Success(channelLockDurationModel)
                } else {
                    DataState.Error(response.errorCode ?: "M001")
                }
            }
        } catch (e: Exception) {
            Logger.d(e)
            e.toError("M001")
        }
    }

    /**
     * Returns null until a fetch succeeds or options are cached, and again after
     * clearCachedOptions.
     */
    fun cachedEnrolOptions(): EnrolOptionsResponseModel? = cachedOptions

    fun cacheEnrolOptions(enrolOptionsResponseModel: EnrolOptionsResponseModel) {
        cachedOptions = enrolOptionsResponseModel
    }
}
