/*
 * Turns prompt HTML into a Compose AnnotatedString in two steps. First the string is parsed into
 * an Android Spanned with HtmlCompat. Then the parsed text is copied over and each supported span
 * is mapped to a Compose style. Link spans depend on the PromptType: every prompt type except
 * HYPERLINK gets a clickable URL annotation. The link colour is also picked per prompt type.
 */
package app.ui.compose2

import accountsummary.model.PromptType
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
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat
import app.theme.ColorTokens

/**
 * The case-insensitive replace also catches upper-case list tags, and the bullet becomes part of
 * the plain text. The separator flags give list items, lists, divs and blockquotes a single line
 * break rather than a blank line.
 */
@Composable
fun String.asPromptHtml(promptType: PromptType): AnnotatedString =
    HtmlCompat
        .fromHtml(
            // Prefix each list item with a bullet character.
            replace("<li>", "<li>• ", ignoreCase = true),
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
                HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE,
        ).toPromptAnnotatedString(promptType = promptType)

@Composable
fun Spanned.toPromptAnnotatedString(promptType: PromptType): AnnotatedString =
    buildAnnotatedString {
        // The full plain text is appended first, so every span offset from the Spanned maps
        // directly onto the same index in the annotated string.
        append(toString())

        // Every span type is fetched, but the when below has no else branch, so span types it does
        // not list add nothing. Overlapping styles are layered in the order getSpans returns them.
        getSpans(0, length, Any::class.java).forEach { span ->
            val spanStart = getSpanStart(span)
            val spanEnd = getSpanEnd(span)

            when (span) {
                is StyleSpan ->
                    when (span.style) {
                        // A style value not listed here also falls through without adding a style.
                        Typeface.NORMAL -> {} /* Default state - do nothing */
                        Typeface.BOLD ->
                            addStyle(SpanStyle(fontWeight = FontWeight.Bold), spanStart, spanEnd)

                        Typeface.ITALIC ->
                            addStyle(SpanStyle(fontStyle = FontStyle.Italic), spanStart, spanEnd)

                        Typeface.BOLD_ITALIC ->
                            addStyle(
                                SpanStyle(
                                    fontWeight = FontWeight.Bold,
                                    fontStyle = FontStyle.Italic,
                                ),
                                spanStart,
                                spanEnd,
                            )
                    }

                is UnderlineSpan ->
                    addStyle(
                        SpanStyle(textDecoration = TextDecoration.Underline),
                        spanStart,
                        spanEnd,
                    )

                is ForegroundColorSpan ->
                    addStyle(
                        SpanStyle(color = Color(span.foregroundColor)),
                        spanStart,
                        spanEnd,
                    )

                is URLSpan -> {
                    // For HYPERLINK prompts the text is styled like a link but gets no URL
                    // annotation, so it is not clickable through this string.
                    if (promptType != PromptType.HYPERLINK) {
                        addLink(LinkAnnotation.Url(url = span.url), spanStart, spanEnd)
                    }

                    // This style is added for every prompt type: the underline is always applied
                    // and only the colour varies.
                    addStyle(
                        SpanStyle(
                            color =
                                when (promptType) {
                                    // HERO links use the reverse text colour, GHOST links the
                                    // plain text colour, and the other two the interaction colour.
                                    PromptType.HERO -> ColorTokens.textReverse
                                    PromptType.HYPERLINK -> ColorTokens.textInteraction
                                    PromptType.INTERSTITIAL -> ColorTokens.textInteraction
                                    PromptType.GHOST -> ColorTokens.textText
                                },
                            textDecoration = TextDecoration.Underline,
                        ),
                        spanStart,
                        spanEnd,
                    )
                }
            }
        }
    }
