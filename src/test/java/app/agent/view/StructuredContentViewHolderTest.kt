package app.agent.view

import android.app.Application
import android.view.View
import android.widget.TextView
import app.action.BaseAction
import app.ams.ChatItem
import app.ams.ChatMessage
import app.bot.holder.BotStructuredContentViewHolder
import app.concurrency.Version
import co.uk.Nationwide.Mobile.R
import listener.RenderContext
import model.Action
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.inflateChatRow

/** A structured-content message that can't be read shows the fallback text in its row, the agent's or the bot's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StructuredContentViewHolderTest {

    private object NoClicks : RenderContext {
        override fun onActionsClicked(actions: List<BaseAction>, element: Action) {}
    }

    @Test
    fun unreadableContent_showsTheFallbackText() {
        val agent = StructuredContentViewHolder(inflateChatRow(R.layout.agent_structured_content_message_chatui), "brand")
        val bot = BotStructuredContentViewHolder(inflateChatRow(R.layout.bot_structured_content_message_chatui), "brand")
        val item = ChatItem(ChatMessage("agent-1", "{not json", 0L, "dialog-1", "event-1",
            ChatMessage.ConsumerType.AGENT_STRUCTURED_CONTENT, ChatMessage.Origin.RECEIVED, Version.NONE), null, null)

        agent.bindMessageRow(item, NoClicks, null, true, false)
        bot.bindMessageRow(item, NoClicks, null, true, false)

        val fallback = RuntimeEnvironment.getApplication().getString(R.string.structuredContentFallback)
        assertEquals(fallback, (agent.contentContainer.getChildAt(0) as TextView).text.toString())
        assertEquals(fallback, (bot.contentContainer.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aRowReusedAfterAnEmptyMessage_showsTheNextMessage() {
        val agent = StructuredContentViewHolder(inflateChatRow(R.layout.agent_structured_content_message_chatui), "brand")
        val bot = BotStructuredContentViewHolder(inflateChatRow(R.layout.bot_structured_content_message_chatui), "brand")
        fun item(text: String) = ChatItem(ChatMessage("agent-1", text, 0L, "dialog-1", "event-1",
            ChatMessage.ConsumerType.AGENT_STRUCTURED_CONTENT, ChatMessage.Origin.RECEIVED, Version.NONE), null, null)
        val empty = item("""{"type":"vertical","elements":[]}""")
        val card = item("""{"type":"vertical","elements":[{"type":"text","text":"Your card is frozen"}]}""")

        agent.bindMessageRow(empty, NoClicks, null, true, false)
        bot.bindMessageRow(empty, NoClicks, null, true, false)
        agent.bindMessageRow(card, NoClicks, null, true, false)
        bot.bindMessageRow(card, NoClicks, null, true, false)

        assertEquals(View.VISIBLE, agent.itemView.visibility)
        assertEquals(View.VISIBLE, bot.itemView.visibility)
    }
}
