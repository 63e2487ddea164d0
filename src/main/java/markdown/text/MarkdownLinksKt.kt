@file:JvmName("MarkdownLinksKt")

package markdown.text

import android.text.TextUtils
import androidx.annotation.ColorInt
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 *
 * Extract string markup with "#md#" and "#/md#" tags, parse Markdown links in markup and return a HTML string.
 */
public fun String.linksToColoredHtml(@ColorInt color: Int): String {
    // Group 1 is the text and group 2 the link; neither may contain "#md" or "#/md", so one match
    // never spans two markups.
    val matcher: Matcher =
        Pattern.compile("""#md#\[(?<text>(?:(?!#/?md).)+)\]\((?<link>(?:(?!#/?md).)+)\)#/md#""").matcher(this)

    // Alpha is dropped, e.g. 0xFF336699 gives "#336699".
    val formattedText = String.format("#%06X", 0xFFFFFF and color)
    var result = this

    while (matcher.find()) {
        // Link and text are HTML-encoded before being put in the markup.
        val form = String.format("<font color=\"%s\"><a href=\"%s\">%s</a></font>", formattedText, TextUtils.htmlEncode(matcher.group(2)), TextUtils.htmlEncode(matcher.group(1)))
        result = result.replaceFirst(matcher.group(0)!!, form)
    }

    return result
}

/**
 *
 * Extract string markup with "#md#" and "#/md#" tags, parse Markdown links in markup and return a HTML string.
 */
public fun String.linksToHtml() : String {
    val matcher: Matcher =
        Pattern.compile("""#md#\[(?<text>(?:(?!#/?md).)+)\]\((?<link>(?:(?!#/?md).)+)\)#/md#""").matcher(this)

    // Same pattern as linksToColoredHtml, without the color.
    var result = this
    while (matcher.find()) {
        val form = String.format("<a href=\"%s\">%s</a>", TextUtils.htmlEncode(matcher.group(2)), TextUtils.htmlEncode(matcher.group(1)))
        result = result.replaceFirst(matcher.group(0)!!, form)
    }
    return result
}
