package payload

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Lays out the list tags that HtmlUtils renames (unordered, ordered, listitem), which Html does not
 * know: each item starts on its own line, indented by its nesting depth, with a bullet in an
 * unordered list and its number in an ordered one.
 */
class ListTagHandler : Html.TagHandler {

    /** The open lists, innermost last: null for an unordered list, else the next item number. */
    private val lists = ArrayDeque<Int?>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "unordered" -> if (opening) lists.addLast(null) else closeList(output)
            "ordered" -> if (opening) lists.addLast(1) else closeList(output)
            "listitem" -> if (opening) openItem(output) else endLine(output)
        }
    }

    private fun openItem(output: Editable) {
        endLine(output)
        val depth = lists.size.coerceAtLeast(1)
        output.append("    ".repeat(depth - 1))
        val number = lists.lastOrNull()
        if (number == null) {
            output.append("\u2022 ")
        } else {
            output.append("$number. ")
            lists[lists.size - 1] = number + 1
        }
    }

    private fun closeList(output: Editable) {
        lists.removeLastOrNull()
        endLine(output)
    }

    private fun endLine(output: Editable) {
        if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append("\n")
    }
}
