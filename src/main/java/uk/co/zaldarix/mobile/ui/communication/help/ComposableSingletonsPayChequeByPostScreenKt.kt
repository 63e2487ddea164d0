/*
 * Provides two shared composable lambdas for the cheque-by-post help screen. screenLambda renders
 * PayChequeByPostScreen, and bodyLambda renders one paragraph of markup inside a ColumnScope. Each
 * lambda wraps a static render function under a fixed integer key that is reused in its trace
 * call. When Compose calls a lambda, shouldExecute picks between running the body and skipping to
 * the group end, and trace events appear only while tracing is active. The body converts its
 * markup with htmlToAnnotatedString before handing it to bodyText.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.compose.asFunction
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.runComposable

// shouldExecute is the compiler's own call for a lambda body, marked internal to Compose.
@OptIn(InternalComposeApi::class)
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsPayChequeByPostScreenKt {
    val screenLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1760091162,
            false,
            ComposableSingletonsPayChequeByPostScreenKt::renderScreen,
        ) as Function2<Composer, Int, Unit>

    /**
     * This lambda is typed with three arguments because its receiver is the ColumnScope the body
     * is drawn in. asFunction gives it that type, where screenLambda uses an unchecked cast
     * instead.
     */
    val bodyLambda: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1545949342,
            false,
            ComposableSingletonsPayChequeByPostScreenKt::renderBody,
        ).asFunction()

    @JvmStatic
    fun renderScreen(
        composer: Composer,
        changed: Int,
    ) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1760091162,
                    changed,
                    -1,
                    "uk.co.zaldarix.mobile.ui.communication.help.ComposableSingletons\$PayChequeByPostScreenKt.lambda\$1760091162.<anonymous> (PayChequeByPostScreen.kt:40)",
                )
            }
            composer.runComposable { PayChequeByPostScreen() }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmStatic
    fun renderBody(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ): Unit {
        // The mask 17 reads bit 0 and bit 4 of changed. Only the value 16 makes the first argument
        // false: changed = 16 gives false, while changed = 17 or 0 gives true.
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1545949342,
                    changed,
                    -1,
                    "uk.co.zaldarix.mobile.ui.communication.help.ComposableSingletons\$PayChequeByPostScreenKt.lambda\$-1545949342.<anonymous> (PayChequeByPostScreen.kt:24)",
                )
            }
            // The sentence contains an inline anchor tag, so it is markup to convert rather than
            // plain display text.
            val text = "To pay in cheques without visiting a branch, you can <a href=\"https://www.examplebank.example/help/payments/cheques/#paying-in-cheques-by-post\">send them to us in the post</a>."
            // This call passes true, 48 and 0. The body text in the other help screens passes
            // false, 0 and 1 instead.
            val annotatedString = htmlToAnnotatedString(text, true, composer, 48, 0)
            // The test tag lets UI tests find this paragraph, and the padding adds 12 dp above and
            // below it.
            bodyText(
                annotatedString,
                Modifier
                    .padding(vertical = 12.dp)
                    .testTag("payCheque_body"),
                null,
                composer,
                48,
                4,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
