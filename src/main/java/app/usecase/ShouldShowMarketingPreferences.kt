package app.usecase

import app.data.repository.MarketingPreferencesRepository
import app.result.DataState
import javax.inject.Inject

/**
 * Whether enrolment asks for the marketing preferences: never when the customer's preferences
 * cannot be fetched; with the legitimate-interest page on, always; otherwise only while a
 * preference is still unanswered.
 */
class ShouldShowMarketingPreferences @Inject constructor(
    private val marketingPreferencesRepository: MarketingPreferencesRepository,
) {
    suspend fun shouldShow(isBylNewPageEnabled: Boolean): Boolean {
        if (marketingPreferencesRepository.fetchPreferences() !is DataState.Success) return false
        return isBylNewPageEnabled || marketingPreferencesRepository.hasUnspecifiedPreference()
    }
}
