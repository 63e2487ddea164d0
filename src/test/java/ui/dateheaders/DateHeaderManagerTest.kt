package ui.dateheaders

import android.app.Application
import app.ams.ChatItem
import app.ams.ChatMessage
import app.concurrency.DateUtils2
import app.concurrency.LocaleManager
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateHeaderManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val day = 24 * 60 * 60 * 1000L

    private fun row(time: Long, type: ChatMessage.ConsumerType = ChatMessage.ConsumerType.AGENT) = ChatItem(
        ChatMessage("agent", "hello", time, "dialog", "event$time", type, ChatMessage.Origin.READ, 1, "text/plain", null),
        null, null
    )

    private class Recorder : DateHeaderManager.DateHeaderListener {
        val inserted = mutableListOf<Pair<Int, ChatItem>>()
        val moved = mutableListOf<Pair<Int, Int>>()
        override fun onDateHeaderInserted(position: Int, messageRow: ChatItem) { inserted += position to messageRow }
        override fun onDateHeaderMoved(oldPosition: Int, newPosition: Int) { moved += oldPosition to newPosition }
    }

    @Before
    fun startChatSdk() {
        LocaleManager.getInstance().updateFromConfig(context)
    }

    @Test
    fun eachDayOfTheConversation_getsOneHeader_aboveItsFirstMessage() {
        val now = System.currentTimeMillis()
        val yesterday = DateUtils2.startOfDay(now) - day + 10 * 60 * 60 * 1000L
        val rows = listOf(row(yesterday), row(yesterday + 60_000L), row(now))
        val recorder = Recorder()

        DateHeaderManager(context).updateDateHeaders(rows, recorder)

        assertEquals(listOf(0, 2), recorder.inserted.map { it.first })
        val (first, second) = recorder.inserted.map { it.second.message }
        assertEquals(DateUtils2.startOfDay(now), second.timestamp)
        assertEquals(ChatMessage.ConsumerType.DATE_HEADER, first.consumerType)
        assertEquals(DateUtils2.startOfDay(yesterday), first.timestamp)
        assertEquals(context.getString(R.string.lp_yesterday), first.text)
        assertEquals(emptyList<Pair<Int, Int>>(), recorder.moved)
    }

    @Test
    fun aLoadingRowOnTop_getsNoHeader() {
        val now = System.currentTimeMillis()
        val recorder = Recorder()

        DateHeaderManager(context).updateDateHeaders(
            listOf(row(now, ChatMessage.ConsumerType.LOADING), row(now)), recorder
        )

        assertEquals(emptyList<Int>(), recorder.inserted.map { it.first })
    }
}
