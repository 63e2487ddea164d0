package app.galvaza

import app.data.repository.MarketingPreferencesRepository
import uk.co.zaldarix.mobile.bag.customer.models.MarketingPreferencesModel

class MarketingPreferencesProvider(
    private val marketingPreferencesRepository: MarketingPreferencesRepository
) {

    /**
     * Reads the repository's preferencesModel property; no fetch or error handling happens here.
     */
    fun getMarketingPreferences(): MarketingPreferencesModel {
        return marketingPreferencesRepository.preferencesModel
    }
}
