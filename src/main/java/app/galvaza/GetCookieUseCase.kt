/*
 * Reads cookie preferences from preference storage, either as a one-off snapshot or as a live flow
 * of consent state.
 */
package app.galvaza

import cookie.CookiePreferenceModel
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

class GetCookieUseCase @Inject constructor(private val preferenceStorage: PreferenceStorage) {
    /**
     * Suspends until the flow emits, then takes only its first value.
     */
    suspend fun loadPreferences(): CookiePreferenceModel = preferenceStorage.cookieModelFlow.first()

    fun observePreferences(): Flow<Triple<Boolean, Instant, Int>?> = preferenceStorage.cookieConsentStateFlow
}
