/*
 * Decides whether to ask for an in-app Play review, then runs the review flow.
 * scheduleReviewPrompt launches a coroutine that checks a stored login count and the install age.
 * Only when both reach 30 does it request ReviewInfo and launch the flow with it. When the flow
 * completes, it clears the stored preferences. The injected Clock supplies the current time for
 * the install-age check.
 */
package app.fingerprint

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import uk.co.zaldarix.mobile.data.PreferenceStorage
import java.time.Clock
import java.time.Duration
import java.time.Instant
import javax.inject.Inject

class ReviewPrompt @Inject constructor(
    private val manager: ReviewManager,
    private val preferenceStorage: PreferenceStorage,
    private val clock: Clock,
) {
    private suspend fun hasEnoughUsageDays(): Boolean {
        // This counts logins, not calendar days; it reads only the first value emitted by the
        // flow.
        return preferenceStorage.getLoginCountFlow().first() >= 30
    }

    private fun isInstalledOver30Days(context: Context): Boolean {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val firstInstallTime = Instant.ofEpochMilli(packageInfo.firstInstallTime)
        val currentTime = clock.instant()
        val installDuration = Duration.between(firstInstallTime, currentTime)
        // toDays truncates, so an install 30 days and 23 hours old gives 30 and passes, while 29
        // days and 23 hours gives 29 and fails. A clock set before the install time gives a
        // negative duration, which fails.
        return installDuration.toDays() >= 30
    }

    fun scheduleReviewPrompt(
        scope: CoroutineScope,
        activity: Activity,
    ) {
        scope.launch {
            // && short-circuits, so the package lookup is skipped when the login count is below
            // 30.
            val isThirtyDays = hasEnoughUsageDays() && isInstalledOver30Days(activity)
            if (isThirtyDays) {
                startReviewFlow(scope, activity)
            }
        }
    }

    private fun startReviewFlow(
        scope: CoroutineScope,
        activity: Activity,
    ) {
        // The request returns a Task. Its listener runs outside any coroutine, which is why the
        // scope is passed along for the final step.
        val requestFlow = manager.requestReviewFlow()
        requestFlow.addOnCompleteListener { request ->
            onReviewFlowReady(activity, scope, request)
        }
    }

    private fun onReviewFlowReady(
        activity: Activity,
        scope: CoroutineScope,
        request: Task<*>,
    ) {
        if (request.isSuccessful) {
            // The result is read only inside the isSuccessful branch, because Task.getResult
            // throws when the task has failed.
            val reviewInfo = request.result as ReviewInfo
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { flow ->
                onReviewFlowCompleted(activity, scope, flow)
            }
        } else {
            // A failed request is only logged; there is no retry and the preferences are left
            // untouched.
            val throwable = request.exception
            Timber.e(throwable, "App Review flow exception")
        }
    }

    private fun onReviewFlowCompleted(
        activity: Activity,
        scope: CoroutineScope,
        it: Task<*>,
    ) {
        // This runs for every completed launch, successful or not, since the task is not
        // inspected. The clear is started as a new coroutine in the caller's scope because the
        // listener does not run inside one.
        scope.launch { preferenceStorage.clearPreferences() }
    }
}
