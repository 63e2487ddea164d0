package action

import android.app.Application
import app.action.TextAction
import app.action.UriAction
import app.messaging.util.containOnlyPublishActions
import app.messaging.util.shouldBeBlocked
import app.richcontent.RichCard
import app.richcontent.TextBlock
import layout.BorderedLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ElementParserTest {

    private val card = """
        {"type":"vertical","customSettings":{"blockSCWhenNotLastMsg":true},"percentages":[40,20],"elements":[
          {"type":"text","text":"Your card is frozen"},
          {"type":"button","title":"Open app","click":{"actions":[{"type":"link","uri":"https://bank.example/app"}]}},
          {"type":"button","title":"Say thanks","click":{"actions":[{"type":"publishText","text":"thanks"}]}},
          {"type":"mystery"}
        ]}
    """.trimIndent()

    @Test
    fun aStructuredMessage_becomesItsElementTree_withActionsAndParents() {
        val root = ElementParser.parse(JSONObject(card)) as BorderedLayout

        assertTrue(root.isVertical)
        // The unknown element is dropped; the others keep their order and know their container.
        assertEquals(3, root.elements.size)
        assertEquals("Your card is frozen", (root.elements[0] as TextBlock).text)
        val open = root.elements[1] as RichCard
        assertSame(root, open.parent)
        assertTrue(open.isLinkAction)
        assertEquals("https://bank.example/app", (open.actions!![0] as UriAction).uri)
        val thanks = root.elements[2] as RichCard
        assertFalse(thanks.isLinkAction)
        assertEquals("thanks", (thanks.actions!![0] as TextAction).text)
        assertTrue(thanks.containOnlyPublishActions())
        // The missing percentage goes to the element that has none.
        assertEquals(listOf(40, 20, 40), root.percentages)
        // A child without its own flag takes its container's.
        assertEquals(true, thanks.shouldBeBlocked())
    }

    @Test
    fun brokenOrUnknownContent_givesNoElement() {
        assertNull(ElementParser.parse(null))
        assertNull(ElementParser.parse(JSONObject("""{"type":"carousel"}""")))
        assertNull(ElementParser.parse(JSONObject("""{"type":"button"}""")))
        assertNull(ElementParser.parse(JSONObject("""{"type":"chart"}""")))
    }

    @Test
    fun anUnknownActionType_dropsTheElementsWholeActionList() {
        val button = ElementParser.parse(JSONObject(
            """{"type":"button","title":"Pay","click":{"actions":[{"type":"link","uri":"u"},{"type":"teleport"}]}}"""
        )) as RichCard
        assertNull(button.actions)
        assertFalse(button.containOnlyPublishActions())
        assertNull(button.shouldBeBlocked())
    }

    @Test
    fun onlyAnEmptyGroup_validates() {
        assertTrue(ElementParser.validate(JSONObject("""{"type":"horizontal","elements":[]}""")))
        assertFalse(ElementParser.validate(JSONObject(card)))
        assertFalse(ElementParser.validate(JSONObject("""{"type":"text","text":"x"}""")))
    }
}
