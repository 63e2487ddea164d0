package markdown

import android.text.TextUtils

/**
 * A class representing Markdown hyperlink.
 */
class MarkdownHyperLink {
    var start: Int = -1
    var end: Int = -1
    var title: String? = null
        private set
    var url: String? = null
        private set


    /**
     * Retrieves title and URL from this hyperlink and sets according values to fields:
     * [.title] and [.url].
     *
     * @param message Input String.
     */
    fun parseTitleAndUrl(message: String) {
        val separator = "](" // length = 2
        val linkText = message.substring(this.start, this.end)
        val separatorPositions = findSeparators(linkText)
        val urlStart = this.end - this.start - 6 + 1 // 6 is the length of ")#/md#", add 1 for correct position indexing
        var foundUrl: String
        for (separatorPosition in separatorPositions) {
            if (separatorPosition + separator.length > urlStart - 1) continue
            // Index 5 skips "#md#" and the one character after it.
            this.title = linkText.substring(5, separatorPosition)
            foundUrl = linkText.substring(separatorPosition + separator.length, urlStart - 1)
            this.url = foundUrl
            if (foundUrl == null) {
                this.url = ""
            } else if (foundUrl.startsWith("http://", ignoreCase = true) ||
                    foundUrl.startsWith("https://", ignoreCase = true)) {
                break
            }
        }
    }

    /**
     * Searches input String for a Markdown separator "](".
     * It shall be between of a hyperlink title and url.
     * So if it is found, Markdown format is likely valid.
     *
     *
     * Any number of separators may be contained inside title; the first one followed by an HTTP(s) URL
     * is taken as a resolution, otherwise the last one.
     *
     * @param string Any String that may be a Markdown hyperlink.
     * @return List of positions of all separators found. Empty List if none found.
     */
    fun findSeparators(string: String): List<Int> {
        val separatorPositions = ArrayList<Int>()
        // Starts after "#md#" plus one character and stops before the trailing ")#/md#". Text
        // shorter than 12 characters gives an empty list.
        var position = 5
        while (position <= string.length - 6 - 1) { // "](" length = 2, so stop at additional -1
            if ("](" == string.substring(position, position + 2)) {
                // Separator found
                separatorPositions.add(position)
                position++
            } else {
                position++
            }
        }
        return separatorPositions
    }


    /**
     * An unclosed link fails end > start. An empty URL, as in "#md#[t]()#/md#", fails the last
     * check.
     */
    val isValid: Boolean
        /**
         * Checks if this [MarkdownHyperLink] object is valid.
         *
         * @return True if this object is a valid Markdown hyperlink, false otherwise.
         */
        get() = start != -1 &&
                end > start &&
                !TextUtils.isEmpty(title) &&
                !TextUtils.isEmpty(url)

    companion object
}
