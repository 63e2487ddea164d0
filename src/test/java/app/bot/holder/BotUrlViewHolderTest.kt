package app.bot.holder

import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.concurrency.LocaleManager
import app.concurrency.PreviewCache
import app.concurrency.SourceContent
import app.core.AppContextHolder
import co.uk.Nationwide.Mobile.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ui.selection.MultiSelectHandler

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BotUrlViewHolderTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun holder(): BotUrlViewHolder {
        val row = LinearLayout(context).apply {
            addView(TextView(context).apply { id = R.id.messageText })
            addView(TextView(context).apply { id = R.id.messageTimestamp })
            addView(LinearLayout(context).apply {
                id = R.id.container
                addView(ImageView(context).apply { id = R.id.previewImage })
                addView(ProgressBar(context).apply { id = R.id.loadingBar })
                addView(TextView(context).apply { id = R.id.titleView })
                addView(TextView(context).apply { id = R.id.descriptionView })
                addView(TextView(context).apply { id = R.id.siteNameView })
            })
        }
        return BotUrlViewHolder(row, MultiSelectHandler(null, false))
    }

    @Before
    fun startChatSdk() {
        AppContextHolder.instance.init(context)
        LocaleManager.getInstance().updateFromConfig(context)
    }

    @Test
    fun aLinkMessageFromTheBot_showsItsPreviewCard() {
        val holder = holder()
        val message = JSONObject().put("message_with_url", JSONObject()
            .put("title", "Savings rates").put("description", "Our <b>new</b> rates")
            .put("image_url", "").put("original_url_to_parse", "https://bank.example/rates")
            .put("original_message", "See https://bank.example/rates").put("site_name_url_to_parse", "Bank"))

        holder.setMessageText(message.toString())

        assertEquals("Savings rates", holder.titleView.text.toString())
        assertEquals("Our new rates", holder.descriptionView.text.toString())
        assertEquals("Bank", holder.siteNameView.text.toString())
        assertEquals("See https://bank.example/rates", holder.messageText.text.toString())
        assertEquals("https://bank.example/rates", holder.originalUrl)
        assertEquals(View.GONE, holder.thumbnail.visibility)
        assertEquals(View.GONE, holder.loadingBar.visibility)
    }

    @Test
    fun aLinkWhosePreviewFailedBefore_isShownAsPlainTextWithoutACard() {
        PreviewCache.getInstance().put(SourceContent().apply { url = "https://bank.example/old"; success = false })
        val holder = holder()
        holder.richPreviewEnabled = true

        holder.setMessageText("Look at https://bank.example/old")

        assertEquals(View.GONE, holder.container.visibility)
        assertEquals(View.GONE, holder.loadingBar.visibility)
        assertEquals("Look at https://bank.example/old", holder.messageText.text.toString())
    }
}
