package ui.selection

import android.app.Activity
import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import app.core.AppContextHolder
import app.ui.holder.MessageViewHolder
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiSelectHandlerTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun row(text: String) = MessageViewHolder(LinearLayout(context).apply {
        addView(TextView(context).apply { id = R.id.messageText })
        addView(TextView(context).apply { id = R.id.messageTimestamp })
    }).apply { setMessageText(text) }

    @Test
    fun aLongPress_startsSelectingMessages_andTapsAddOrRemoveRows() {
        AppContextHolder.instance.init(context)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val handler = MultiSelectHandler(null, false).apply {
            setActivityProvider { activity }
            setObserver(object : SelectionObserver {
                override fun onSelectionStarted() { events += "started" }
                override fun onSelectionEnded() { events += "ended" }
            })
        }
        val first = row("first")
        val second = row("second")

        assertTrue(handler.createLongClickListener(0, first, null).onLongClick(first.itemView))

        assertTrue(handler.isSelectionMode)
        assertEquals(listOf("started"), events)
        assertEquals(listOf(0), handler.selectedPositions)
        // A second long press during selection starts nothing.
        assertFalse(handler.createLongClickListener(1, second, null).onLongClick(second.itemView))

        handler.createClickListener(1, second, null).onClick(second.itemView)
        assertEquals(listOf(0, 1), handler.selectedPositions.sorted())
        handler.createClickListener(0, first, null).onClick(first.itemView)
        assertEquals(listOf(1), handler.selectedPositions)
    }
}
