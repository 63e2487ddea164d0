/*
 * Keeps one shared composable lambda, screenLambda, whose renderScreen body draws
 * UnrecognisedCardPaymentScreenContent with a back callback that does nothing. Each invocation
 * first asks shouldExecute whether to run the body or skip to the group end. When the body runs,
 * the callback comes from the composition's remembered slot, and it is created and stored only
 * while that slot is empty. Trace events surround the work only when tracing is in progress.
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
object ComposableSingletonsUnrecognisedCardPaymentScreenKt {
    /**
     * The integer key is shared with the traceEventStart call and must stay the same in both
     * places.
     */
    @JvmField
    val screenLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1735851330,
            false,
            ComposableSingletonsUnrecognisedCardPaymentScreenKt::renderScreen,
        ) as Function2<Composer, Int, Unit>

    @JvmStatic
    fun renderScreen(
        composer: Composer,
        changed: Int,
    ) {
        // The first argument is false only when bits 0 and 1 equal 2. For example, changed = 10
        // gives 10 and 3 = 2.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1735851330,
                    changed,
                    -1,
                    "uk.co.zaldarix.mobile.ui.communication.help.ComposableSingletons\$UnrecognisedCardPaymentScreenKt.lambda\$-1735851330.<anonymous> (UnrecognisedCardPaymentScreen.kt:87)",
                )
            }
            // The callback is remembered so the same instance is reused across recompositions
            var onBack = composer.rememberedValue()
            // Composer.Empty means no value is stored yet, so the lambda is created once and
            // reused afterwards.
            if (onBack === Composer.Empty) {
                onBack = { doNothing() }
                composer.updateRememberedValue(onBack)
            }
            composer.runComposable { UnrecognisedCardPaymentScreenContent(onBack as () -> Unit) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The remembered back callback calls this empty function, so going back has no effect here.
     */
    @JvmStatic
    fun doNothing() {
    }
}
