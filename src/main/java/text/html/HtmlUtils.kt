/*
 * Converts HTML text into a SpannableString for Android text, first renaming ul, ol and li tags to
 * custom names that ListTagHandler renders.
 */
package text.html

import android.text.Html
import android.text.SpannableString
import app.logging2.EvdeDexLog as AppLog
import payload.ListTagHandler

private const val TAG = "HtmlUtils"

/**
 * Converts raw [String] HTML to [SpannableString]
 */
fun String.toStyledString(): SpannableString {
    // Starts out as the raw input, so if parsing throws, the unparsed HTML text is returned
    // unchanged.
    var styledString: CharSequence = this
    // List tags are renamed to custom tags that ListTagHandler handles
    val html = "<div>$this</div>"
        .replace("(?i)<ul[^>]*>".toRegex(), "<unordered>")
        .replace("(?i)</ul>".toRegex(), "</unordered>")
        .replace("(?i)<ol[^>]*>".toRegex(), "<ordered>")
        .replace("(?i)</ol>".toRegex(), "</ordered>")
        .replace("(?i)<li[^>]*>".toRegex(), "<listitem>")
        .replace("(?i)</li>".toRegex(), "</listitem>")
    // Catching Throwable keeps parse failures from reaching the caller; they show up only in the
    // debug log.
    try {
        styledString = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, null, ListTagHandler())
    } catch (e: Throwable) {
        AppLog.debug(
            TAG,
            "Error occurred while converting raw html to styled string",
            e
        )

    }
    AppLog.debug(TAG, "Styled string $styledString")
    // Wrapping the result in SpannableString keeps the spans produced by Html.fromHtml.
    return SpannableString(styledString)
}
