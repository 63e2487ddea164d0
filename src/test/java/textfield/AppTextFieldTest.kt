package textfield

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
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
@Config(application = Application::class)
class AppTextFieldTest {

    private fun ComponentActivity.type(text: String) {
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    @Test
    fun inputOverTheCharacterLimit_isRejectedAndInputWithinItIsKept() {
        val value = mutableStateOf("")
        val activity = composeActivity {
            AppTextField(textFieldTitle = "Amount", value = value.value, onValueTextChange = { value.value = it }, characterLimit = 4)
        }

        activity.type("12345")
        assertEquals("", value.value)

        activity.type("1234")
        assertEquals("1234", value.value)
    }

    @Test
    fun errorMessage_isShownUnderTheFieldAndMarksItInError() {
        val activity = composeActivity {
            AppTextField(textFieldTitle = "Amount", value = "900", onValueTextChange = {}, errorMessage = "Over your limit")
        }

        val nodes = activity.nodes()
        val texts = nodes.mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } }
        assertTrue(texts.toString(), "Over your limit" in texts)
        assertTrue(nodes.any { it.config.getOrNull(SemanticsProperties.Error) == "Over your limit" })
    }
}
