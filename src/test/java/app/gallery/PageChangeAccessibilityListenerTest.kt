package app.gallery

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import action.ElementParser
import app.action.BaseAction
import app.viewbuilder.EmptyPagerListener
import app.viewbuilder.ViewBuilderVisitor
import co.uk.Nationwide.Mobile.R
import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager
import layout.PaddedContainer
import listener.RenderContext
import model.Action
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageChangeAccessibilityListenerTest {

    // Each page is a vertical group, whose description is the render context's text.
    private val renderContext = object : RenderContext {
        override fun onActionsClicked(actions: List<BaseAction>, element: Action) {}
        override fun toString() = "Card"
    }

    @Test
    fun goingBackFromTheFirstOfFivePages_announcesTheLastPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pages = (1..5).joinToString(",") { """{"type":"vertical","elements":[{"type":"text","text":"Card $it"}]}""" }
        val carousel = ElementParser.parse(JSONObject("""{"type":"carousel","elements":[$pages]}""")) as PaddedContainer
        val visitor = ViewBuilderVisitor(activity, renderContext, EmptyPagerListener(), null, false, false)
        carousel.accept(visitor)
        val root = visitor.container as RelativeLayout
        val pager = root.findViewById<CustomViewPager>(R.id.carousel_pager)
        // screen_reader_mode is 0 in this build, so the arrows and announcer are set up here as
        // the visitor does while a screen reader is active.
        visitor.setupPagerArrows(pager, root)
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()

        // Back from the first page wraps to the last, which the pager adds as its third child.
        root.findViewById<View>(R.id.previous_arrow).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Page position: 5, 5, Card", root.findViewById<View>(R.id.element_counter).contentDescription)
    }
}
