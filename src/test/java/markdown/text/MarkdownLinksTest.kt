package markdown.text

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarkdownLinksTest {

    @Test
    fun linksToColoredHtml_turnsEachMarkupIntoAColouredEncodedLink() {
        val text = "See #md#[terms & fees](https://bank.example/t?a=1&b=2)#/md# and #md#[help](https://bank.example/h)#/md#."

        assertEquals(
            "See <font color=\"#336699\"><a href=\"https://bank.example/t?a=1&amp;b=2\">terms &amp; fees</a></font>" +
                " and <font color=\"#336699\"><a href=\"https://bank.example/h\">help</a></font>.",
            text.linksToColoredHtml(0xFF336699.toInt()),
        )
    }

    @Test
    fun linksToHtml_givesPlainLinksAndLeavesOtherTextAlone() {
        assertEquals(
            "Call <a href=\"tel:0800\">us</a> [not](a link)",
            "Call #md#[us](tel:0800)#/md# [not](a link)".linksToHtml(),
        )
    }
}
