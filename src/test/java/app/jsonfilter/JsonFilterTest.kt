package app.jsonfilter

import android.app.Application
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonFilterTest {

    @Test
    fun andBindsTighterThanOr_withoutParentheses() {
        val rows = JSONArray("""[
            {"type":"card","state":"open","brand":"visa"},
            {"type":"loan","state":"closed","brand":"visa"},
            {"type":"loan","state":"open","brand":"visa"}
        ]""")

        // card || (open && loan): the first and the third row.
        val result = JsonFilter("$[?(@.type=='card' || @.state=='open' && @.type=='loan')]").filter(rows)

        assertEquals(2, result.length())
        assertEquals("card", result.getJSONObject(0).getString("type"))
        assertEquals("loan", result.getJSONObject(1).getString("type"))
    }

    @Test
    fun aNumberLiteralMatchesAJsonIntegerField() {
        val rows = JSONArray("""[{"id":"a","price":8},{"id":"b","price":12}]""")

        val result = JsonFilter("$[?(@.price==8)]").filter(rows)

        assertEquals(1, result.length())
        assertEquals("a", result.getJSONObject(0).getString("id"))
    }
}
