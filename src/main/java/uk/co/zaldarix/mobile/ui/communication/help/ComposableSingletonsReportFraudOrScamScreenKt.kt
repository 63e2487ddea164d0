/*
 * Keeps one shared composable lambda, screenLambda, whose renderScreen body draws
 * ReportFraudOrScamScreenContent with a String-taking callback that ignores its argument.
 * shouldExecute decides whether the body runs or the group is skipped. On first composition the
 * callback is created and stored with updateRememberedValue. Later runs read back that same stored
 * callback and cast it to its function type. Trace events bracket the body only while tracing is
 * active.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.compose.runComposable

// shouldExecute is the compiler's own call for a lambda body, marked internal to Compose.
@OptIn(InternalComposeApi::class)
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsReportFraudOrScamScreenKt {
    @JvmField
    val screenLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1301570108,
            false,
            ComposableSingletonsReportFraudOrScamScreenKt::renderScreen,
        ) as Function2<Composer, Int, Unit>

    @JvmStatic
    fun renderScreen(
        composer: Composer,
        changed: Int,
    ) {
        // Skipping is possible only when bits 0 and 1 of changed read 2, as with changed = 2.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1301570108,
                    changed,
                    -1,
                    "uk.co.zaldarix.mobile.ui.communication.help.ComposableSingletons\$ReportFraudOrScamScreenKt.lambda\$1301570108.<anonymous> (ReportFraudOrScamScreen.kt:122)",
                )
            }
            // The callback is remembered so the same instance is reused across recompositions
            var onAction = composer.rememberedValue()
            // An empty slot means nothing has been stored yet, so only the first composition
            // builds the callback.
            if (onAction === Composer.Empty) {
                // Every String passed to the callback is forwarded to doNothing, which discards
                // it.
                onAction = { value: String -> doNothing(value) }
                composer.updateRememberedValue(onAction)
            }
            // The cast to (String) -> Unit is unchecked because the stored value is typed Any?.
            composer.runComposable {
                ReportFraudOrScamScreenContent(
                    onAction as (String) -> Unit,
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmStatic
    fun doNothing(value: String) {
    }
}
