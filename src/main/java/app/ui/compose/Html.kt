/*
 * Turns an HTML string into a Compose AnnotatedString. asHtml first adjusts the markup and parses
 * it with HtmlCompat into a Spanned. toAnnotatedString then copies the plain text and maps bold,
 * italic, underline, colour and link spans onto styles at the same offsets. Any other span kind is
 * dropped, leaving only its text.
 */
package app.ui.compose

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat

import app.theme.ColorTokens

/**
 * The separator flags make list items, lists, divs and blockquotes end with one line break instead
 * of the default blank line. The bullet replacement only matches a bare <li>, so tags with
 * attributes get no bullet.
 */
@Composable
fun String.asHtml(
    ignore_breaks: Boolean = false
): AnnotatedString = HtmlCompat.fromHtml(
    // Prefix each list item with a bullet
    replace("<li>", "<li>\u2022 ", ignoreCase = true).let {
        if (ignore_breaks)
            // The pattern matches br, br/ and br /, but only in lower case; removal joins the text
            // on either side with no space.
            it.replace(Regex("<br[ /]*>"), "")
        else
            it
    },
    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
).toAnnotatedString()

@Composable
fun Spanned.toAnnotatedString(): AnnotatedString {

    // The builder starts from the full plain text, so span offsets read from the Spanned index
    // straight into it.
    val builder = AnnotatedString.Builder(this@toAnnotatedString.toString())

    // Asking for Any over the whole length returns every span, whatever its kind.
    getSpans(0, length, Any::class.java).forEach { span ->

        val start = getSpanStart(span)
        val end = getSpanEnd(span)

        when (span) {

            is StyleSpan -> when (span.style) {

                // Normal style adds nothing; other style values match no branch and are skipped in
                // the same way.
                Typeface.NORMAL -> { }

                Typeface.BOLD -> builder.addStyle(
                    style = SpanStyle(fontWeight = FontWeight.Bold),
                    start = start,
                    end = end
                )

                Typeface.ITALIC -> builder.addStyle(
                    style = SpanStyle(fontStyle = FontStyle.Italic),
                    start = start,
                    end = end
                )

                Typeface.BOLD_ITALIC -> builder.addStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Italic
                        ),
                        start = start,
                        end = end
                    )
            }

            is UnderlineSpan -> builder.addStyle(
                style = SpanStyle(textDecoration = TextDecoration.Underline),
                start = start,
                end = end
            )

            is ForegroundColorSpan -> builder.addStyle(
                style = SpanStyle(color = Color(span.foregroundColor)),
                start = start,
                end = end
            )

            is URLSpan -> {

                // The link annotation makes the range clickable with this URL; it carries no style
                // of its own.
                builder.addLink(
                    url = LinkAnnotation.Url(
                        url = span.url
                    ),
                    start = start,
                    end = end
                )

                // Links are drawn in the theme's interaction colour and underlined, so they stand
                // out from the surrounding text.
                builder.addStyle(
                    style = SpanStyle(
                        color = ColorTokens.textInteraction,
                        textDecoration = TextDecoration.Underline
                    ),
                    start = start,
                    end = end
                )
            }
        }
    }

    return builder.toAnnotatedString()
}
