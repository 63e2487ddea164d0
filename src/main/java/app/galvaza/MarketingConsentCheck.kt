/*
 * Decides whether marketing preferences should be shown by fetching them first, then branching on
 * the fetch result and the legitimate interest flag.
 */
package app.galvaza

import app.data.repository.MarketingPreferencesRepository
import app.result.succeeded
import logging.Logger

class MarketingConsentCheck(private val repository: MarketingPreferencesRepository) {
    /**
     * Function that checks eligibility % legitimate interest flag to determine if the preferences should be shown
     */
    suspend fun canShowMarketingPreferences(canConsentByLegitimateInterest: Boolean): Boolean {
        val result = repository.fetchPreferences()

        // For example, a successful fetch with the flag true shows preferences only when some
        // preference is unset, and with the flag false always shows them. A failed fetch never
        // shows them, whatever the flag.
        return when {
            result.succeeded && canConsentByLegitimateInterest -> {
                Logger.info("Legitimate Interest. Show preferences if any actionable channel is unset")
                repository.hasUnspecifiedPreference()
            }
            result.succeeded -> {
                Logger.info("Eligible for Marketing consent. Show Preferences(default scenario)")
                true
            }
            else -> {
                Logger.info("Eligibility check for marketing consent failed. Preferences will not be shown")
                false
            }
        }
    }
}
