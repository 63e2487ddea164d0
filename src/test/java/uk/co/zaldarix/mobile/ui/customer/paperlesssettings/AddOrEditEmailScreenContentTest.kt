package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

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
class AddOrEditEmailScreenContentTest {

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

    private fun SemanticsNode.text() =
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()

    private fun List<SemanticsNode>.withText(text: String) = first { text in it.text() }

    private fun SemanticsNode.enabled() = config.getOrNull(SemanticsProperties.Disabled) == null

    @Test
    fun aBlankEmailAsksForOne_andCannotContinue() {
        val changes = mutableListOf<String?>()
        val nodes = show { AddOrEditEmailScreenContent(currentEmail = " ", onChangeEmail = { changes += it }, onContinueAction = {}) }

        nodes.withText("You must add an email address")
        assertFalse(nodes.withText("Continue").enabled())
        nodes.withText("Email address").config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf<String?>(" "), changes)
    }

    @Test
    fun aKnownEmailIsShown_andContinues() {
        var continued = 0
        val nodes = show {
            AddOrEditEmailScreenContent(currentEmail = "a@b.example", onChangeEmail = {}, onContinueAction = { continued++ })
        }

        nodes.withText("a@b.example")
        val next = nodes.withText("Continue")
        assertTrue(next.enabled())
        next.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, continued)
    }
}
