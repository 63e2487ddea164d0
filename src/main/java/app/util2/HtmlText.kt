package app.util2

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.util.regex.Pattern

/**
 * True when text holds an anchor with a quoted href and a closing tag; case is ignored.
 */
fun containsLink(text: String): Boolean = Pattern.compile(
    "<a\\s+(?:[^>]*?\\s+)?href=[\"']([^\"']+?)[\"'][^>]*>.*?<\\/a>",
    Pattern.CASE_INSENSITIVE
).matcher(text).find()

/**
 * Normalizes first so h1 and h2 become big tags that SizeTagHandler can size.
 */
fun toSpanned(text: String): Spanned =
    HtmlCompat.fromHtml(normalizeHtml(text), HtmlCompat.FROM_HTML_MODE_LEGACY, null, SizeTagHandler())

/**
 * Only the leading paragraph skips the line break; later paragraphs get a br before their block
 * span.
 */
fun normalizeHtml(text: String): String =
// Replace paragraph html tags with block span tags
    text.replace(
        Regex("^(?i)<p>|^(?i)<P>"),
        "<span style='margin:0; display:block;'>"
    ) // Clear padding in leading paragraph
        .replace(Regex("<h[1-2]>|<H[1-2]>"), "<big>")
        .replace(Regex("</h[1-2]>|</H[1-2]>"), "</big>")
        .replace(Regex("<p>|<P>"), "<br><span style='margin:0; display:block;'>") // Clear padding in paragraphs
        .replace(Regex("</p>|</P>"), "</span>") // Clear padding in paragraphs
        .replace(Regex("<a>|<A>$"), "<a>") // Lower-case opening anchor tags
        .replace(Regex("</a>|</A>$"), "</a> ") // Add a space after closing anchor tags
        .replace(Regex("\\s+(?=[.,'’:;?!])"), "") // Remove whitespace before punctuation
        .replace(Regex("\\s{2,}"), " ") // Replace excessive whitespace with a single space
