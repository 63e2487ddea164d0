package design.textfield

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.composeActivity
import testutil.nodes

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the statics that earlier test classes leave in a
// shared JVM start fresh (its state changes must recompose).
@Config(application = Application::class, instrumentedPackages = ["design.textfield"])
class NbsTextFieldTest {

    private fun List<SemanticsNode>.texts() =
        mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } }

    @Test
    fun typedTextLongerThanMaxLength_isCutToTheLimitAndCounted() {
        val value = mutableStateOf("")
        val activity = composeActivity {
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
        val activity = composeActivity {
            NbsTextField(text = "12", onValueChange = {}, errorMessage = error.value)
        }
        assertTrue("Enter a valid amount" !in activity.nodes().texts())

        error.value = "Enter a valid amount"

        assertTrue(activity.nodes().texts().toString(), "Enter a valid amount" in activity.nodes().texts())
    }
}
