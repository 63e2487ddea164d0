/*
 * Fetches payment transfer settings from the API and keeps the last successful raw response in
 * memory. The same response is also served as JSON through SenchaResponseSource.
 */
package payments.sca

import app.payments.api.PaymentsTransferSettingsApi
import com.google.gson.Gson
import app.api.isSucceeded
import app.api.toJson as toJson2
import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.payments.models.PaymentsTransferSettingsModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import overdraft.viewmodel.SenchaResponseSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaymentsTransferSettingsRepository @Inject constructor(
    private val paymentsTransferSettingsApi: PaymentsTransferSettingsApi,
    private val gson: Gson,
) : SenchaResponseSource {

    /**
     * Cache the full response from the API.
     */
    private var cachedResponse: GatewayResponse<List<PaymentsTransferSettingsModel>>? = null

    /**
     * Returns a fixed JSON object with Success set to false until a successful response has been
     * cached.
     */
    override fun getResponseForSencha(path: String, body: String?): String {
        return cachedResponse?.toJson2(gson) ?: "{ \"Success\": false }"
    }

    /**
     * Get payments transfer settings from the API
     * @param forceRefresh when TRUE, refresh data by calling API
     * @return DataState as Success with data or as Error
     */
    suspend fun fetchSettings(
        forceRefresh: Boolean = true
    ): DataState<List<PaymentsTransferSettingsModel>> {

        // forceRefresh defaults to true, so a plain call always clears the cache and calls the
        // API.
        if (forceRefresh) {
            cachedResponse = null
        }

        // A failed gateway response is still converted below but is not cached, so the next call
        // retries. A thrown exception is logged and returned as an error DataState.
        val response = try {
            cachedResponse ?: paymentsTransferSettingsApi.getPaymentsTransferSettings().apply {
                if (isSucceeded()) {
                    cachedResponse = this
                }
            }
        } catch (exception: Exception) {
            Logger.d(exception)
            return exception.toError()
        }

        return try {
            response.toResult()
        } catch (exception: Exception) {
            Logger.d(exception)
            exception.toError()
        }
    }

}
