package uk.co.zaldarix.mobile.ui.customer.customise

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.customise.ReorderableAccount
import compose.AccountBalance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReorderAccountsScreenContentTest {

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
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    private fun List<SemanticsNode>.described(text: String) =
        first { node -> node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text } }

    private fun SemanticsNode.enabled() = config.getOrNull(SemanticsProperties.Disabled) == null

    private fun account(id: String, name: String) = ReorderableAccount(id, name, AccountBalance("£10.00"))

    @Test
    fun onlyPossibleMovesAreOffered_andAMovePassesTheRowIndex() {
        val ups = mutableListOf<Int>()
        val downs = mutableListOf<Int>()
        val nodes = show {
            ReorderAccountsScreenContent(
                list = listOf(account("1", "Current"), account("2", "Saver")),
                onUp = { ups += it }, onDown = { downs += it }, onBack = {}, onConfirm = null, onReset = {},
            )
        }

        assertFalse(nodes.described("Move Current up").enabled())
        assertFalse(nodes.described("Move Saver down").enabled())
        assertTrue(nodes.described("Move Saver up").enabled())

        nodes.described("Move Current down").config[SemanticsActions.OnClick].action!!.invoke()
        nodes.described("Move Saver up").config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(0), downs)
        assertEquals(listOf(1), ups)
    }
}
