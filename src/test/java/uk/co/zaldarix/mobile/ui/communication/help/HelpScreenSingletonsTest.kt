package uk.co.zaldarix.mobile.ui.communication.help

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The help screens' singleton lambdas, written in the compiler's lowered form, compose their
 * screen and body under the composer that they are handed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpScreenSingletonsTest {

    private fun findRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
        }

    private fun show(content: @Composable () -> Unit): List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { content() }
        val root = findRoot(activity.window.decorView)!!
        repeat(2) {
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.measureAndLayoutForTest()
        }
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    private fun SemanticsNode.text() =
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()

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
