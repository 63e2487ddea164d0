/*
 * Decides whether to show a review prompt. It needs a stored login count of at least 30 and an
 * install time at least 30 days before the injected clock's now. A true result also clears the
 * stored preferences.
 */
package accounts.prompts

import app.login.AppInstallTime
import kotlinx.coroutines.flow.first
import java.time.Clock
import java.time.Duration
import java.time.Instant
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

class ReviewPromptChecker @Inject constructor(
    private val appInfoRepository: AppInstallTime,
    private val preferenceStorage: PreferenceStorage,
    private val clock: Clock,
) {

    /**
     * Compares the first stored login count to 30.
     */
    private suspend fun isApiLevelAtLeast30(): Boolean =
        preferenceStorage.getLoginCountFlow().first().toInt() >= 30

    suspend fun shouldShowReviewPrompt(): Boolean {
        if (!isApiLevelAtLeast30() || !isInstalledForThirtyDays()) return false
        // Reached only when both checks pass, so a false result leaves preferences untouched.
        preferenceStorage.clearPreferences()
        return true
    }

    fun isInstalledForThirtyDays(): Boolean {
        val installTime = appInfoRepository.get()
        // Whole days are truncated, so 29 days and 23 hours gives 29 and false.
        return Duration.between(Instant.ofEpochMilli(installTime), clock.instant()).toDays() >= 30
    }

}
