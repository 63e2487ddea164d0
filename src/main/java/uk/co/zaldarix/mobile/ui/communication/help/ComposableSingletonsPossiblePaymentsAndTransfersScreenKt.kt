/*
 * Provides two shared composable lambdas for the payments and transfers help screen. bodyLambda
 * renders a block of markup text inside a ColumnScope, and screenLambda renders
 * PossiblePaymentsAndTransfersScreen. Both wrap static render functions under fixed integer keys,
 * and each key must match the one its function passes to traceEventStart. On every invocation
 * shouldExecute decides whether the body runs or skipToGroupEnd passes over the stored group. In
 * renderBody, the markup goes through htmlToAnnotatedString and then to bodyText with a test tag
 * and vertical padding.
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
object ComposableSingletonsPossiblePaymentsAndTransfersScreenKt {
    /**
     * The key -1668641252 is repeated in renderBody's trace call, so a change here must be
     * mirrored there.
     */
    val bodyLambda: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1668641252,
            false,
            ComposableSingletonsPossiblePaymentsAndTransfersScreenKt::renderBody,
        ).asFunction()

    val screenLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -622566670,
            false,
            ComposableSingletonsPossiblePaymentsAndTransfersScreenKt::renderScreen,
        ) as Function2<Composer, Int, Unit>

    @JvmStatic
    fun renderBody(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ): Unit {
        // Bits 0 and 4 of changed decide skipping. For example, changed = 48 gives 48 and 17 = 16,
        // so the first argument is false and the body may be skipped.
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1668641252,
                    changed,
                    -1,
                    "uk.co.zaldarix.mobile.ui.communication.help.ComposableSingletons\$PossiblePaymentsAndTransfersScreenKt.lambda\$-1668641252.<anonymous> (PossiblePaymentsAndTransfersScreen.kt:23)",
                )
            }
            // The markup uses br for line breaks, a ul list of li items, b for a heading and two
            // anchors. The amount limits are fixed text inside this string, so changing a limit
            // means editing the string itself.
            val text = """You can make the following payments and transfers using the 'payments & transfers' function on your Examplebank Banking app:<br><br><ul><li>Money transfers between your own Examplebank accounts (limits vary depending on destination account. <a href="https://www.examplebank.example/help/payments/transfer-limits-and-timescales/">Find out more about the transfer limits and timescales</a>).</li><li>Payments to your Examplebank Credit Card bill (up to £10,000).</li><li>Payments to your mortgage (up to £10,000).</li><li>Payments to an existing payee from your Examplebank current account (up to £10,000).</li><li>Payments to someone new from your Examplebank current account (up to £10,000) - you may need your card reader for this</li><li>Paym - you can pay someone using their mobile phone number (up to £250).</li></ul><br><b>Want to know what else you can do in the app?</b><br><br>We have a site full of how to demos for our app - find everything from how to set up a savings goal, to how to manage your overdraft.<br><br><a href="https://demo.examplebank.example/en/home">Banking app demos</a>"""
            // The arguments here are false, 0 and 1, as in the transaction history body. The
            // cheque-by-post body passes true, 48 and 0.
            val annotatedString = htmlToAnnotatedString(text, false, composer, 0, 1)
            // The test tag possiblePayTrans_body is what UI tests use to locate this text, so
            // renaming it affects those lookups.
            bodyText(
                annotatedString,
                Modifier
                    .padding(vertical = 12.dp)
                    .testTag("possiblePayTrans_body"),
                null,
                composer,
                48,
                4,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the previously composed text in place without re-running the
            // conversion of the long string.
            composer.skipToGroupEnd()
        }
        return Unit
    }

    @JvmStatic
    fun renderScreen(
        composer: Composer,
        changed: Int,
    ) {
        // changed = 2 makes the first argument false, so the body may be skipped. changed = 3 sets
        // bit 0, which makes it true and forces the body to run.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -622566670,
                    changed,
                    -1,
                    "uk.co.zaldarix.mobile.ui.communication.help.ComposableSingletons\$PossiblePaymentsAndTransfersScreenKt.lambda\$-622566670.<anonymous> (PossiblePaymentsAndTransfersScreen.kt:49)",
                )
            }
            composer.runComposable { PossiblePaymentsAndTransfersScreen() }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
