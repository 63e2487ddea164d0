/*
 * Updates marketing preferences only after a fresh fetch of them succeeds, so the fetch result
 * gates the update.
 */
package app.galvaza

import app.data.repository.MarketingPreferencesRepository
import app.result.DataState
import app.result.succeeded
import uk.co.zaldarix.mobile.bag.customer.models.MarketingPreferencesModel
import javax.inject.Inject

class UpdateMarketingPreferencesUseCase @Inject constructor(private val marketingPreferencesRepository: MarketingPreferencesRepository) {
    suspend fun updateMarketingPreferences(marketingPreferencesModel: MarketingPreferencesModel): DataState<Any?> {
        val result = marketingPreferencesRepository.fetchPreferences()
        if (!result.succeeded) {
            // A failed fetch is returned as is, so the update is never sent and the caller sees
            // the fetch error.
            return result
        }
        return marketingPreferencesRepository.updatePreferences(marketingPreferencesModel)
    }
}
