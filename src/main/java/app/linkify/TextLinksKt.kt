/*
 * Turns markdown text into a SpannableString with coloured markdown links and clickable phone
 * numbers, URLs and email addresses. Line breaks are masked with a marker, the text goes through
 * markdown-to-HTML and HTML styling, and then three passes add phone, URL and email links. Each
 * pass carries the previous stage's spans onto a fresh SpannableString. A final pass restores the
 * breaks without changing the text length, so every span keeps valid offsets. Each add*Links
 * helper uses a pattern from a string resource when that resource is non-empty, otherwise a
 * default pattern, and all of them share the module-level filter and transforms.
 */
@file:JvmName("TextLinksKt")

package app.linkify

import android.content.Context
import android.text.SpannableString
import android.util.Patterns
import androidx.core.text.util.LinkifyCompat
import java.util.regex.Pattern
import linkfilters.LinkMatchFilter
import linkfilters.PhoneTransform
import linkfilters.UrlTransform
import markdown.text.linksToColoredHtml
import markdown.text.linksToHtml
import co.uk.Nationwide.Mobile.R
import text.html.HtmlUtils
import urlpatterns.WebUrlPatterns

/**
 * Single instances shared by every link pass.
 */
internal val phoneTransform = PhoneTransform()
internal val urlTransform = UrlTransform()
internal val linkMatchFilter = LinkMatchFilter()

internal fun Context.linkifyMarkdown(text: String, markdownLinkColor: Int): SpannableString {
    // Blank input is returned unchanged, with no spans.
    if (text.isBlank()) {
        return SpannableString(text)
    }
    // Line breaks are swapped for a marker before the markdown conversion
    // and restored once all links are added
    val tempMarkRegex = "⌇"
    // Where a masked break is followed directly by a line break in the styled output, the pair
    // becomes a space plus one break instead of two breaks.
    val newLineRegex = "$tempMarkRegex\n"
    val toInsertNewLine = "\n"
    val workaroundNonChangeLineForParagraph = " \n"
    // Masking turns each original line break into the marker before conversion; the final pass
    // turns the markers back into line breaks.
    val markdownConvertedHtml = text.replace("\n", tempMarkRegex).linksToColoredHtml(markdownLinkColor)

    var ssb3: SpannableString = markdownConvertedHtml
        .run { HtmlUtils.toStyledString(this) }
        .run {
            // Each pass captures the previous stage's spans, adds its own links to a new string,
            // sets each captured span again at its old start and end, and strips the spans from
            // the previous stage. The passes run in the order phone, URL, email.
            val currentSpans = getSpans(0, length, Any::class.java).asSequence()
            SpannableString(this).apply {
                addPhoneLinks(this@apply)
                currentSpans.filterNotNull().forEach {
                    setSpan(
                        it,
                        this@run.getSpanStart(it),
                        this@run.getSpanEnd(it),
                        0
                    )
                }
                this@run.getSpans(0, this@run.length, Any::class.java).forEach {
                    this@run.removeSpan(it)
                }
            }
        }.run {
            val currentSpans = getSpans(0, length, Any::class.java).asSequence()
            SpannableString(this).apply {
                addUrlLinks(this@apply)
                currentSpans.filterNotNull().forEach {
                    setSpan(
                        it,
                        this@run.getSpanStart(it),
                        this@run.getSpanEnd(it),
                        0
                    )
                }
                this@run.getSpans(0, this@run.length, Any::class.java).forEach {
                    this@run.removeSpan(it)
                }
            }
        }.run {
            val currentSpans = getSpans(0, length, Any::class.java).asSequence()
            SpannableString(this).apply {
                addEmailLinks(this@apply)
                currentSpans.filterNotNull().forEach {
                    setSpan(
                        it,
                        this@run.getSpanStart(it),
                        this@run.getSpanEnd(it),
                        0
                    )
                }
                this@run.getSpans(0, this@run.length, Any::class.java).forEach {
                    this@run.removeSpan(it)
                }
            }
        }.run {
            val currentSpans = getSpans(0, length, Any::class.java).asSequence()
            // Every replacement keeps the length the same: two characters become two, one becomes
            // one, and a trailing break becomes a space. This keeps the captured offsets valid in
            // the restored text.
            SpannableString(
                this.toString()
                    .replace(newLineRegex, workaroundNonChangeLineForParagraph)
                    .replace(tempMarkRegex, toInsertNewLine)
                    .let { restored ->
                        // A trailing line break is replaced by a space
                        if (restored.endsWith('\n')) {
                            restored.substring(0, restored.lastIndex) + " "
                        } else {
                            restored
                        }
                    }
            ).apply {
                currentSpans.filterNotNull().forEach {
                    setSpan(
                        it,
                        this@run.getSpanStart(it),
                        this@run.getSpanEnd(it),
                        0
                    )
                }
                this@run.getSpans(0, this@run.length, Any::class.java).forEach {
                    this@run.removeSpan(it)
                }
            }
        }

    return ssb3
}

/**
 * Applies the same masking and restoring as linkifyMarkdown, using uncoloured links, and returns a
 * plain String, so no spans survive.
 */
fun String.trimTrailingNewline(): String {
    if (isBlank()) {
        return this
    }
    val tempMarkRegex = "⌇"
    val newLineRegex = "$tempMarkRegex\n"
    val workaroundNonChangeLineForParagraph = " \n"

    return HtmlUtils.toStyledString(replace("\n", tempMarkRegex).linksToHtml())
        .toString()
        .replace(newLineRegex, workaroundNonChangeLineForParagraph)
        .replace(tempMarkRegex, "\n")
        .let { trim ->
            var trimmed = trim
            if (trimmed.endsWith('\n')) {
                trimmed = trimmed.substring(0, trimmed.lastIndex) + " "
            }
            trimmed
        }
}

internal fun Context.addUrlLinks(spannable: SpannableString): Boolean {
    // An empty resource selects the default pattern; a non-empty one is compiled on each call.
    val customRegex = getString(R.string.lpBubbleUrlLinksRegex)

    return if (customRegex.isEmpty()) {
        LinkifyCompat.addLinks(
            spannable,
            WebUrlPatterns.webUrl,
            "http://",
            arrayOf("https://",),
            linkMatchFilter,
            urlTransform
        )
    } else {
        // A custom pattern gets no default scheme, so each link target is built from the matched
        // text and urlTransform alone.
        val pattern = Pattern.compile(customRegex)
        LinkifyCompat.addLinks(
            spannable,
            pattern,
            null,
            linkMatchFilter,
            urlTransform
        )
    }
}

internal fun Context.addEmailLinks(spannable: SpannableString): Boolean {
    val customRegex = getString(R.string.lpBubbleEmailLinksRegex)

    return if (customRegex.isEmpty()) {
        // Both branches prefix link targets with mailto: and use no transform.
        LinkifyCompat.addLinks(
            spannable,
            Patterns.EMAIL_ADDRESS,
            "mailto:",
            linkMatchFilter,
            null
        )
    } else {
        val pattern = Pattern.compile(customRegex)
        LinkifyCompat.addLinks(
            spannable,
            pattern,
            "mailto:",
            linkMatchFilter,
            null
        )
    }
}

internal fun Context.addPhoneLinks(spannable: SpannableString): Boolean {
    val customRegex = getString(R.string.lpBubblePhoneLinksRegex)

    // Only the default phone pattern uses phoneTransform; a custom pattern's matches are used as
    // matched, with just the tel: prefix.
    val (pattern, transform) = if (customRegex.isEmpty()) {
        Patterns.PHONE to phoneTransform
    } else {
        Pattern.compile(customRegex) to null
    }


    return LinkifyCompat.addLinks(
        spannable,
        pattern,
        "tel:",
        linkMatchFilter,
        transform
    )
}
