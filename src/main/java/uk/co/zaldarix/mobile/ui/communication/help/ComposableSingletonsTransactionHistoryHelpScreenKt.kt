/*
 * Provides two shared composable lambdas for the transaction history help screen. bodyLambda
 * renders a block of markup describing history limits per account type inside a ColumnScope, and
 * screenLambda renders TransactionHistoryHelpScreen. Each wraps a static render function under a
 * fixed integer key that reappears in its trace call. On invocation, shouldExecute decides whether
 * the body runs or skipToGroupEnd passes over the group. The body builds its text, converts it
 * with htmlToAnnotatedString and hands the result to bodyText with horizontal padding and a test
 * tag.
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
object ComposableSingletonsTransactionHistoryHelpScreenKt {
    /**
     * The key -1719197364 must match the one renderBody gives traceEventStart.
     */
    val bodyLambda: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1719197364,
            false,
            ComposableSingletonsTransactionHistoryHelpScreenKt::renderBody,
        ).asFunction()

    val screenLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            860116658,
            false,
            ComposableSingletonsTransactionHistoryHelpScreenKt::renderScreen,
        ) as Function2<Composer, Int, Unit>

    @JvmStatic
    fun renderBody(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ): Unit {
        // Bits 0 and 4 of changed are tested. changed = 16 leaves 16 after masking, so the body
        // may be skipped, while changed = 1 gives 1 and forces it to run.
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1719197364,
                    changed,
                    -1,
                    "uk.co.zaldarix.mobile.ui.communication.help.ComposableSingletons\$TransactionHistoryHelpScreenKt.lambda\$-1719197364.<anonymous> (TransactionHistoryHelpScreen.kt:22)",
                )
            }
            // The text is joined from several literals. Each piece ends with a space or a br tag
            // so that words and sections do not run together. The b tags mark a heading for each
            // account type, and the month and year limits are fixed text within this string.
            val text = "<b>Current accounts and savings accounts</b><br><br>" + "You can see up to your last 15 months transaction information for your current accounts and savings accounts, excluding my save. " +
                "Select My Documents to download current account, savings and credit card statements from the last 36 months.<br><br>" +
                "<b>Credit Cards</b><br><br>You can see up to your last 15 months transaction information. " +
                "If you need to access older statement information, you can do this using the Internet Bank.<br><br>" +
                "<b>Mortgages</b><br><br>You can see up to three years history of transactions.<br><br>" +
                "<b>Loans</b><br><br>You can see current balance and details of amount outstanding.<br><br>" +
                "<b>Want to know what else you can do in the app?</b><br><br>We have a site full of how to demos for our app - find everything from how to set up a savings goal, to how to manage your overdraft.<br><br>" +
                "<a href=\"https://www.examplebank.example/help/app-demo\">Banking app demos</a>"
            // The arguments false, 0 and 1 match those in the payments and transfers body.
            val annotatedString = htmlToAnnotatedString(text, false, composer, 0, 1)
            // This body uses 16 dp of horizontal padding, where the other help bodies pad 12 dp
            // vertically. Its test tag is transHistory_body.
            bodyText(
                annotatedString,
                Modifier
                    .padding(horizontal = 16.dp)
                    .testTag("transHistory_body"),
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

    @JvmStatic
    fun renderScreen(
        composer: Composer,
        changed: Int,
    ) {
        // Masking with 3 reads bits 0 and 1. changed = 2 may skip, and changed = 0 runs the body.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    860116658,
                    changed,
                    -1,
                    "uk.co.zaldarix.mobile.ui.communication.help.ComposableSingletons\$TransactionHistoryHelpScreenKt.lambda\$860116658.<anonymous> (TransactionHistoryHelpScreen.kt:46)",
                )
            }
            composer.runComposable { TransactionHistoryHelpScreen() }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
