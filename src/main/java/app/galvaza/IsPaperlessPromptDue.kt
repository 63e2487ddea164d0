/*
 * Decides from the clock and the stored consent state whether the current time is still inside a
 * one-year window after the last date.
 */
package app.galvaza

import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.firstOrNull
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

open class IsPaperlessPromptDue @Inject constructor(
    private val clock: Clock,
    private val preferenceStorage: PreferenceStorage

) {

    suspend operator fun invoke(): Boolean {
        val now = Instant.now(clock)
        // An empty flow returns false.
        val (_, lastDate, count) = preferenceStorage.getCookieConsentStateFlow().firstOrNull() ?: return false
        // The last date plus 365 days is truncated to midnight UTC, so a last date at 14:30 UTC on
        // day D gives midnight UTC of day D+365, and a null date returns false.
        val nextPromptDate = startOfDay(lastDate?.plus(365, ChronoUnit.DAYS) ?: return false)
        val yearElapsed = now == nextPromptDate ||
                now.isAfter(nextPromptDate)

        // True only when the count is at least one and that midnight has not yet been reached.
        return count.toInt() >= 1 &&
                !yearElapsed
    }

    fun startOfDay(instDate: Instant): Instant = ZonedDateTime.ofInstant(instDate, ZoneOffset.UTC)
        .truncatedTo(ChronoUnit.DAYS).toInstant()

    companion object {
        const val MAX_PROMPTS = 8
    }
}
