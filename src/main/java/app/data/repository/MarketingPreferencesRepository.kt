/*
 * Keeps a cached marketing preferences model whose indicators all start as Unspecified, refreshes
 * it from the API and replaces it after a successful update. Both network methods catch
 * exceptions, log them and return an error; a failed response becomes an error with its own code
 * or the "M001" fallback. hasUnspecifiedPreference reads only the cache, so it reports defaults
 * until a fetch succeeds.
 */
package app.data.repository

import app.api2.MarketingPreferencesApi
import logging.Logger
import app.result.DataState
import app.result.toError
import kotlin.collections.listOf
import uk.co.zaldarix.mobile.bag.customer.enums.MarketingPreferenceIndicator.Unspecified
import uk.co.zaldarix.mobile.bag.customer.models.MarketingPreferencesModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MarketingPreferencesRepository @Inject constructor(private val marketingPreferencesApi: MarketingPreferencesApi){

    /**
     * Starts with Unspecified indicators, so hasUnspecifiedPreference returns true before any
     * successful fetch.
     */
    var preferencesModel = MarketingPreferencesModel(Unspecified, Unspecified, Unspecified, Unspecified, false)
        private set

    fun hasUnspecifiedPreference(): Boolean {
        return preferencesModel.getPreferenceIndicators().any { it == Unspecified }
    }

    suspend fun fetchPreferences(): DataState<Unit> {
        return try {
            val response = marketingPreferencesApi.isEligibleForMarketingConsent()

            if (response.success) {
                // A successful response with null data leaves the cached model unchanged but still
                // returns Success.
                response.data?.let { result: MarketingPreferencesModel ->
                    preferencesModel = result
                }

                DataState.Success(Unit)
            } else {
                DataState.Error(response.errorCode ?: "M001")
            }

        } catch (e: Exception) {
            Logger.d(e)
            e.toError("M001")
        }
    }

    suspend fun updatePreferences(preferencesModel: MarketingPreferencesModel): DataState<*> {
        return try {
            val response = marketingPreferencesApi.updateMarketingPreferences(preferencesModel)

            if (response.success) {
                // The cache is replaced only after the server accepts the change, so a failed
                // update keeps the previous values.
                this.preferencesModel = preferencesModel
                DataState.Success(Unit)
            } else {
                DataState.Error(response.errorCode ?: "M001")
            }

        } catch (e: Exception) {
            Logger.d(e)
            e.toError("M001")
        }
    }

    /**
     * Only these three indicators are checked by hasUnspecifiedPreference; anything else in the
     * model is ignored.
     */
    private fun MarketingPreferencesModel.getPreferenceIndicators() =
            listOf(
                    allowMailMarketing,
                    allowEmailMarketing,
                    allowPhoneMarketing
            )
}
