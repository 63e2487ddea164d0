package app.agent.view

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import app.concurrency.PreviewCache
import app.concurrency.SourceContent
import app.core.AppContextHolder
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An agent's message row with a link preview binds the preview that the message carries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgentUrlViewHolderTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var holder: AgentUrlViewHolder

    @Before
    fun setUp() {
        AppContextHolder.instance.init(context)
        holder = AgentUrlViewHolder(LayoutInflater.from(context).inflate(R.layout.agent_url_message_chatui, null), null)
    }

    @Test
    fun aPreviewPayload_showsItsTitleDescriptionAndSite_andTheOriginalMessage() {
        holder.setMessageText2(
            """{"message_with_url":{"title":"Savings rates","description":"Our <b>new</b> rates",
               "image_url":"","original_url_to_parse":"https://bank.example/rates",
               "original_message":"See https://bank.example/rates","site_name_url_to_parse":"bank.example"}}"""
        )

        assertEquals("Savings rates", holder.titleView.text.toString())
        assertEquals("Our new rates", holder.descriptionView.text.toString())
        assertEquals("bank.example", holder.siteNameView.text.toString())
        assertEquals("See https://bank.example/rates", holder.bodyText.text.toString())
        assertEquals(View.GONE, holder.imageView.visibility)
        assertEquals(View.GONE, holder.progressBar.visibility)
    }

    @Test
    fun plainTextWhosePreviewFailedBefore_isShownAsPlainText_withoutThePreviewArea() {
        PreviewCache.getInstance().put(SourceContent().apply {
            url = "https://bank.example/help"
            success = false
        })

        holder.setMessageText2("Help is at https://bank.example/help")

        assertEquals("Help is at https://bank.example/help", holder.bodyText.text.toString())
        assertEquals(View.GONE, holder.containerLayout.visibility)
        assertEquals(View.GONE, holder.progressBar.visibility)
    }
}
