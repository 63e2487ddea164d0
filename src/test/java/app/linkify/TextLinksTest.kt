package app.linkify

import android.app.Application
import android.text.style.URLSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextLinksTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aChatMessage_getsItsMarkdownPhoneWebAndEmailLinks_andKeepsItsLines() {
        val text = "See #md#[our rates](https://www.bank.example/rates)#/md#\n" +
            "Call +44 1632 960000 or write to help@bank.example"

        val linked = context.linkifyMarkdown(text, 0xFF336699.toInt())
        val urls = linked.getSpans(0, linked.length, URLSpan::class.java).map { it.url }

        assertEquals("See our rates\nCall +44 1632 960000 or write to help@bank.example", linked.toString())
        assertTrue(urls.toString(), "https://www.bank.example/rates" in urls)
        assertTrue(urls.toString(), "mailto:help@bank.example" in urls)
        assertTrue(urls.toString(), urls.any { it.startsWith("tel:") })
        // The e-mail's domain is not linked again as a web address.
        assertTrue(urls.toString(), urls.none { it.endsWith("bank.example") && !it.startsWith("mailto:") })
    }

    @Test
    fun blankText_comesBackUnchanged() {
        assertEquals("  ", context.linkifyMarkdown("  ", 0).toString())
    }
}
