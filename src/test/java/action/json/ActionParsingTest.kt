package action.json

import android.app.Application
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActionParsingTest {

    @Test
    fun anActionItemsStyle_comesFromItsStyleObject_andAMissingStyleIsNull() {
        val items = JSONArray("""[
            {"action.text":"yes","action.value":"Yes please","action.style":{"bold":true,"color":"#ff0000"}},
            {"action.text":"no","action.value":"No thanks"}
        ]""").toActionItems()

        assertEquals("yes", items[0].id)
        assertEquals("Yes please", items[0].label)
        assertTrue(items[0].target!!.bold)
        assertEquals("#ff0000", items[0].target!!.textColor)
        assertNull(parseActionItem(JSONObject("""{"action.text":"no","action.value":"No thanks"}""")).target)
        assertNull(items[1].target)
    }
}
