/*
 * Html.TagHandler that turns big and small tags into absolute-size spans. An opening tag leaves a
 * zero-length marker span at the current end of the output. The matching closing tag swaps that
 * marker for a real span over the text added in between.
 */
package app.util2

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import org.xml.sax.XMLReader

open class SizeTagHandler : Html.TagHandler {
    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        // Tags are matched case-insensitively, and every other tag is ignored.
        when {
            tag.equals("big", true) -> applySizeSpan(output, opening, 16)
            tag.equals("small", true) -> applySizeSpan(output, opening, 16)
        }
    }

    fun applySizeSpan(output: Editable, opening: Boolean, sizeInDp: Int) {
        val length = output.length
        // INCLUSIVE_EXCLUSIVE marks a span that is still open; finished spans use
        // EXCLUSIVE_EXCLUSIVE, which lets getLastMarker tell the two apart.
        val spanFlag = Spannable.SPAN_INCLUSIVE_EXCLUSIVE

        if (opening) {
            // The true argument makes the size density-independent pixels.
            val span = AbsoluteSizeSpan(sizeInDp, true)
            output.setSpan(span, length, length, spanFlag)
        } else {
            // A closing tag with no open marker does nothing.
            val marker = getLastMarker(output, spanFlag) ?: return
            val spanStart = output.getSpanStart(marker)
            output.removeSpan(marker)
            // Example: a marker at 3 with the output now 8 long gives a 16dp span over 3..8. An
            // element with no text adds no span.
            if (spanStart != length) {
                val span = AbsoluteSizeSpan(sizeInDp, true)
                output.setSpan(span, spanStart, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun getLastMarker(output: Editable, flag: Int): AbsoluteSizeSpan? {
        val spans = output.getSpans(0, output.length, AbsoluteSizeSpan::class.java)
        return spans.lastOrNull { output.getSpanFlags(it) == flag }
    }
}
