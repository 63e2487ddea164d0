/*
 * Reports whether the stored paperless timestamp falls within the last 48 hours of system time,
 * and gives false when no timestamp is stored.
 */
package app.galvaza

import java.time.Instant
import java.time.temporal.ChronoUnit
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

class IsRecentUpdate @Inject constructor(
    private val preferenceStorage: PreferenceStorage
) {
    suspend operator fun invoke(): Boolean = preferenceStorage.getPaperlessTimestamp()?.let {
        it.isAfter(Instant.now().minus(48L, ChronoUnit.HOURS))
    } ?: false
}
