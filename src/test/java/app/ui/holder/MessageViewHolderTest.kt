package app.ui.holder

import android.app.Application
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.concurrency.LocaleManager
import app.core.AppContextHolder
import app.messages.MessageViewHolder as BaseMessageViewHolder
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageViewHolderTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The scheduler that the chat list hands to its rows: it records what they ask for. */
    private class Scheduler : BaseMessageViewHolder.Listener {
        val scheduled = mutableListOf<Pair<Long, Runnable>>()
        val cancelled = mutableListOf<Runnable>()
        val redrawn = mutableListOf<Int>()
        override fun onPositionChanged(position: Int) { redrawn += position }
        override fun schedule(delayMs: Long, runnable: Runnable) { scheduled += delayMs to runnable }
        override fun cancel(runnable: Runnable) { cancelled += runnable }
    }

    private fun row(): LinearLayout = LinearLayout(context).apply {
        addView(TextView(context).apply { id = R.id.messageText })
        addView(TextView(context).apply { id = R.id.messageTimestamp })
    }

    @Before
    fun startChatSdk() {
        AppContextHolder.instance.init(context)
        LocaleManager.getInstance().updateFromConfig(context)
    }

    @Test
    fun aNewMessage_showsJustNow_andKeepsItsRelativeTimeCurrent() {
        val holder = MessageViewHolder(row())
        val scheduler = Scheduler()
        holder.setListener(scheduler)

        holder.bindTimestamp(System.currentTimeMillis())
        holder.refresh()

        assertEquals(context.getString(R.string.justNow), holder.timeText.text.toString())
        assertEquals(0L, scheduler.scheduled.single().first)
        // Each run redraws the row and asks again, every 15 seconds while the message is recent.
        scheduler.scheduled.single().second.run()
        assertEquals(1, scheduler.redrawn.size)
        assertEquals(BaseMessageViewHolder.refreshDelayMs, scheduler.scheduled.last().first)

        holder.release()
        assertTrue(scheduler.cancelled.contains(holder))
        holder.run()
        assertEquals(1, scheduler.redrawn.size)
    }

    @Test
    fun anOldMessage_showsItsClockTime_andIsNotRefreshed() {
        val holder = MessageViewHolder(row())
        val scheduler = Scheduler()
        holder.setListener(scheduler)
        val halfAnHourAgo = System.currentTimeMillis() - 30 * 60_000L

        holder.bindTimestamp(halfAnHourAgo)
        holder.refresh()

        assertFalse(holder.needsRefresh())
        assertTrue(scheduler.scheduled.isEmpty())
        assertEquals(
            java.text.SimpleDateFormat("HH:mm").format(java.util.Date(halfAnHourAgo)),
            holder.timeText.text.toString()
        )
    }

    @Test
    fun minutesOld_showsTheWholeMinutes() {
        val holder = MessageViewHolder(row())
        assertEquals(
            String.format(context.getString(R.string.minutesAgo), 4L),
            holder.formatTime(System.currentTimeMillis() - 4 * 60_000L - 30_000L)
        )
    }

    @Test
    fun restoredText_replacesTheBody_andItsDescription() {
        val holder = MessageViewHolder(row())
        holder.setMessageText("before")

        holder.restoreState(Bundle().apply { putString("EXTRA_MESSAGE_TEXT", "after") }, null)
        assertEquals("after", holder.text)
        assertEquals("after", holder.itemView.contentDescription)

        holder.restoreState(Bundle(), null)
        assertEquals("after", holder.text)
    }
}
