/*
 * Stores the user's cookie consent choice together with the moment it was saved.
 */
package app.galvaza

import cookie.CookiePreferenceModel
import java.time.Clock
import java.time.Instant
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

class CookiePreferenceSaver @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    private val clock: Clock
) {

    suspend fun saveTorroVo(cookiePreferenceModel: CookiePreferenceModel) {
        // Taking the time from the injected Clock means a fixed Clock yields a predictable stored
        // consent date.
        val now = Instant.now(clock)
        preferenceStorage.saveCookieConsent(
            cookiePreferenceModel = cookiePreferenceModel,
            cookieConsentDate = now
        )
    }
}
