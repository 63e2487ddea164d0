package testutil

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

// The Compose tests' shared set-up: content composed into a ComponentActivity under Robolectric,
// read back as semantics nodes once state changes are applied, the main looper is idle and the
// root is laid out.

/** The Compose root under [view], depth first. */
fun composeRootOf(view: View): ViewRootForTest? =
    view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { composeRootOf(group.getChildAt(it)) }
    }

/**
 * Applies pending state changes, runs the frames they ask for and lays out [root], [passes] times.
 * The looper's clock moves a frame at a time, so that a paused Choreographer draws each frame.
 */
fun settleCompose(root: ViewRootForTest? = null, passes: Int = 2) = repeat(passes) {
    Snapshot.sendApplyNotifications()
    repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }
    root?.measureAndLayoutForTest()
}

/**
 * Compose's main dispatcher (AndroidUiDispatcher.Main, one for the JVM) runs its tasks from a
 * message and a frame callback that it posts once and marks as posted; Robolectric drops both at the
 * end of each test, so after a test that ended with one posted it ran nothing more (no composition's
 * effects, no recompositions) in the later tests of the fork. The earlier tests' windows' recomposers
 * are cancelled (their endless animations would run again), then its marks are cleared and both posted again.
 */
fun resumeComposeDispatcher() {
    Recomposer.runningRecomposers.value.forEach {
        (it.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(it) as Recomposer).cancel()
    }
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    for (posted in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
        AndroidUiDispatcher::class.java.getDeclaredField(posted).apply { isAccessible = true }.setBoolean(dispatcher, false)
    dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
}

/**
 * A started ComponentActivity that shows [content]. Frames come only as the looper's clock moves
 * (a paused Choreographer), so an endless animation such as a spinner cannot keep an idle going.
 */
fun composeActivity(content: @Composable () -> Unit): ComponentActivity {
    resumeComposeDispatcher()
    ShadowChoreographer.setPaused(true)
    return Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        .apply { setContent { content() } }.also { settleCompose(passes = 1) }
}

/** The semantics nodes under [view] once it has settled, merged as a screen reader sees them or not. */
fun semanticsNodesOf(view: View, merged: Boolean = false, passes: Int = 2): List<SemanticsNode> {
    val root = composeRootOf(view)!!
    settleCompose(root, passes)
    return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)
}

fun ComponentActivity.nodes(merged: Boolean = false) = semanticsNodesOf(window.decorView, merged)

/** Shows [content] in a new activity and returns its semantics nodes. */
fun show(merged: Boolean = false, content: @Composable () -> Unit) = composeActivity(content).nodes(merged)

fun SemanticsNode.text(separator: String = " ") =
    config.getOrNull(SemanticsProperties.Text)?.joinToString(separator) { it.text }.orEmpty()

fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()
