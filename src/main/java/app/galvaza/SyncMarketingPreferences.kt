/*
 * Triggers a fetch of marketing preferences from the repository and hands its result back
 * unchanged.
 */
package app.galvaza

import app.data.repository.MarketingPreferencesRepository
import javax.inject.Inject

class SyncMarketingPreferences @Inject constructor(
    private val marketingPreferencesRepository: MarketingPreferencesRepository
) {
    suspend operator fun invoke() = marketingPreferencesRepository.fetchPreferences()
}
