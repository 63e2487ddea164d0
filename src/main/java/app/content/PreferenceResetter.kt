package app.content

import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

/**
 * Records version 11 as the seen version in [PreferenceStorage].
 */
open class PreferenceResetter @Inject constructor(
    private val preferenceStorage: PreferenceStorage
) {
    suspend fun clearPreference() {
        // Writes the fixed value 11; nothing is removed from storage.
        preferenceStorage.saveCookieVersionSeen(11)
    }
}
