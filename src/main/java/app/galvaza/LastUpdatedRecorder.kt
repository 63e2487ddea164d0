/*
 * Records when paperless settings were last updated by saving the current system instant as the
 * paperless timestamp in preference storage.
 */
package app.galvaza

import java.time.Instant
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

class LastUpdatedRecorder @Inject constructor(
    private val preferenceStorage: PreferenceStorage
) {

    suspend fun recordCurrentTime() {
        val currentTime = Instant.now()
        preferenceStorage.savePaperlessTimestamp(currentTime)
    }
}
