/*
 * Keeps one shared composable lambda, screenLambda, whose body renderScreen draws
 * ManageMortgageAccountScreenContent with a back callback that does nothing. The lambda is created
 * once, when the object is first loaded. Each time Compose invokes it, shouldExecute decides
 * whether the body runs or the group is skipped. On the first run the callback is stored in the
 * composition. Trace events wrap the work only while tracing is active.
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
object ComposableSingletonsManageMortgageAccountScreenKt {
    @JvmField
    val screenLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            94296002,
            false,
            ComposableSingletonsManageMortgageAccountScreenKt::renderScreen,
        ) as Function2<Composer, Int, Unit>

    @JvmStatic
    fun renderScreen(
        composer: Composer,
        changed: Int,
    ) {
        // Masking with 3 keeps the two lowest bits of changed. When they equal 2 the first
        // argument is false and the composer may skip, as with changed = 6 (6 and 3 = 2). The else
        // branch then moves past this group's stored content.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    94296002,
                    changed,
                    -1,
                    "uk.co.zaldarix.mobile.ui.communication.help.ComposableSingletons\$ManageMortgageAccountScreenKt.lambda\$94296002.<anonymous> (ManageMortgageAccountScreen.kt:94)",
                )
            }
            // The callback is remembered so the same instance is reused across recompositions
            var onBack = composer.rememberedValue()
            if (onBack === Composer.Empty) {
                onBack = { doNothing() }
                composer.updateRememberedValue(onBack)
            }
            // rememberedValue returns Any?, so the stored callback is cast back to its function
            // type here.
            composer.runComposable { ManageMortgageAccountScreenContent(onBack as () -> Unit) }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmStatic
    fun doNothing() {
    }
}
