package uk.co.zaldarix.mobile.ui.communication.help

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.show
import testutil.text

/**
 * The help screens' singleton lambdas, written in the compiler's lowered form, compose their
 * screen and body under the composer that they are handed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpScreenSingletonsTest {

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag).orEmpty()

    @Test
    fun screenLambdaShowsTheTransactionHistoryHelpScreen() {
        val nodes = show {
            ComposableSingletonsTransactionHistoryHelpScreenKt.screenLambda(currentComposer, 0)
        }

        assertTrue(nodes.any { it.text() == "What transaction history is available?" })
        assertTrue(nodes.any { it.text() == "Past transactions" })
    }

    @Test
    fun bodyLambdaShowsItsHtmlAsTaggedText() {
        val nodes = show {
            Column {
                ComposableSingletonsPayChequeByPostScreenKt.bodyLambda(this, currentComposer, 0)
            }
        }

        val body = nodes.single { it.tag() == "payCheque_body" }
        // The anchor is converted to link text, so its markup is not shown.
        assertTrue(body.text().contains("send them to us in the post"))
        assertTrue(!body.text().contains("<a href"))
    }

    @Test
    fun screenLambdaWithARememberedCallbackShowsItsContent() {
        val nodes = show {
            ComposableSingletonsManageMortgageAccountScreenKt.screenLambda(currentComposer, 0)
        }

        assertTrue(nodes.any { it.text() == "How do I manage my mortgage account?" })
        assertTrue(nodes.any { it.tag() == "manageMortgage_intro" })
    }
}
