package app.resources3

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.action.BaseAction
import app.action.UriAction
import app.viewbuilder.EmptyPagerListener
import listener.RenderContext
import model.Action
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StructuredContentControllerTest {

    private val context = RuntimeEnvironment.getApplication()

    private val card = JSONObject(
        """{"type":"vertical","elements":[
             {"type":"text","text":"Your card is frozen","tooltip":"Card status"},
             {"type":"button","title":"Open app","click":{"actions":[{"type":"link","uri":"https://bank.example/app"}]}}
           ]}"""
    )

    private class Clicks : RenderContext {
        val clicked = mutableListOf<List<BaseAction>>()
        override fun onActionsClicked(actions: List<BaseAction>, element: Action) { clicked += actions }
    }

    private fun messageContainer(): ConstraintLayout {
        val bubble = ConstraintLayout(context)
        val container = ConstraintLayout(context)
        bubble.addView(container, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        return container
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aStructuredMessage_isDrawnInItsBubble_andItsButtonRunsItsActions() {
        val clicks = Clicks()
        val container = messageContainer()
        val controller = StructuredContentController(context, clicks, null, EmptyPagerListener())
        controller.setContainer(container)

        controller.load(card, true, false)

        assertEquals(listOf("Your card is frozen", "Open app"), texts(container))
        // The bubble takes the width share that the content asks for.
        assertEquals(0.8f, (container.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth)
        (find(container, "Open app")!!.parent as View).performClick()
        assertEquals("https://bank.example/app", (clicks.clicked.single().single() as UriAction).uri)
    }

    @Test
    fun emptyContentValidates_andBrokenContentDrawsNothing() {
        val controller = StructuredContentController(context, Clicks(), null, EmptyPagerListener())
        assertEquals(true, controller.validate(JSONObject("""{"type":"vertical","elements":[]}""")))
        assertFalse(controller.validate(card)!!)

        val container = messageContainer()
        controller.setContainer(container)
        controller.load(JSONObject("""{"type":"button"}"""), true, false)
        assertTrue(texts(container).isEmpty())
    }
}
