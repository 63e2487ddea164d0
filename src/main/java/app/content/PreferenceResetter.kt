package app.content

import uk.co.zaldarix.mobile.data.PreferenceStorage

/**
 * Records version 11 as the seen version in [PreferenceStorage].
 */
open class PreferenceResetter(
    private val preferenceStorage: PreferenceStorage
) {
    suspend fun clearPreference() {
        // Writes the fixed value 11; nothing is removed from storage.
        preferenceStorage.saveCookieVersionSeen(11)
    }
}
