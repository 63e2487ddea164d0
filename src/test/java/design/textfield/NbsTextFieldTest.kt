package design.textfield

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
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
class NbsTextFieldTest {

    private fun findRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
        }

    private fun ComponentActivity.nodes(): List<SemanticsNode> {
        val root = findRoot(window.decorView)!!
        repeat(2) {
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.measureAndLayoutForTest()
        }
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    private fun List<SemanticsNode>.texts() =
        mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } }

    @Test
    fun typedTextLongerThanMaxLength_isCutToTheLimitAndCounted() {
        val value = mutableStateOf("")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            NbsTextField(
                text = value.value,
                onValueChange = { value.value = it },
                labelText = "Nickname",
                maxLength = 5,
                singleLine = true,
            )
        }

        val field = activity.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("abcdefgh"))

        assertEquals("abcde", value.value)
        val texts = activity.nodes().texts()
        assertTrue(texts.toString(), "5 / 5" in texts)
        assertTrue(texts.toString(), "Nickname" in texts)
    }

    @Test
    fun errorMessage_isShownUnderTheFieldOnlyWhileSet() {
        val error = mutableStateOf<String?>(null)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            NbsTextField(text = "12", onValueChange = {}, errorMessage = error.value)
        }
        assertTrue("Enter a valid amount" !in activity.nodes().texts())

        error.value = "Enter a valid amount"

        assertTrue(activity.nodes().texts().toString(), "Enter a valid amount" in activity.nodes().texts())
    }
}
