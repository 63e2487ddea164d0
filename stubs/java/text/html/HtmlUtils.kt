// Stand-in for the chat SDK's HTML helper (the SDK is not served), written from
// app/linkify/TextLinksKt: turns HTML into styled text.
package text.html

import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.core.text.HtmlCompat

object HtmlUtils {
    /** The HTML as styled text: its links, bold and line breaks as spans. */
    @JvmStatic
    fun toStyledString(html: String): Spannable =
        SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
}
