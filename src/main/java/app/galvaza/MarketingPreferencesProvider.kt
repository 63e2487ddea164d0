/*
 * Exposes the marketing preferences model the repository currently holds, returning that property
 * directly without any loading or network call of its own.
 */
package app.galvaza

import app.data.repository.MarketingPreferencesRepository
import uk.co.zaldarix.mobile.bag.customer.models.MarketingPreferencesModel
import javax.inject.Inject

class MarketingPreferencesProvider @Inject constructor(
    private val marketingPreferencesRepository: MarketingPreferencesRepository
) {

    fun getMarketingPreferences(): MarketingPreferencesModel {
        return marketingPreferencesRepository.preferencesModel
    }
}
