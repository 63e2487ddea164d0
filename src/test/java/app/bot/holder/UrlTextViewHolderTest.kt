package app.bot.holder

import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import app.concurrency.LocaleManager
import app.core.AppContextHolder
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlTextViewHolderTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun holder() = UrlTextViewHolder(LinearLayout(context).apply {
        addView(TextView(context).apply { id = R.id.messageText })
        addView(TextView(context).apply { id = R.id.messageTimestamp })
    })

    @Before
    fun startChatSdk() {
        AppContextHolder.instance.init(context)
        LocaleManager.getInstance().updateFromConfig(context)
    }

    @Test
    fun aBotMessageWithALink_isReadWithItsLinkCount_andCopiesItsText() {
        val holder = holder()
        holder.setNickName("Helper")
        holder.bindTimestamp(System.currentTimeMillis())

        holder.setMessageText2("Read https://bank.example/help")

        assertEquals("Read https://bank.example/help", holder.textToCopy)
        val description = holder.textView.contentDescription.toString()
        assertTrue(description, description.startsWith("Read https://bank.example/help, 1 link, "))
        assertTrue(description, description.endsWith(context.getString(R.string.chat_link_action)))
    }

    @Test
    fun aMessageWithoutLinks_isReadWithNoLinks() {
        val holder = holder()
        holder.setMessageText2("Hello")
        assertTrue(holder.textView.contentDescription.toString().startsWith("Hello, 0 links, "))
    }
}
