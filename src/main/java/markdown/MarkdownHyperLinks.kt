package markdown

import app.logging2.EvdeDexLog as AppLog
import errors.ErrorCode

/**
 * A class providing basic functionality to work with Markdown hyperlinks.
 *
 */
@Deprecated(message = "Please, use markdown utils class for it")
object MarkdownHyperLinks {
    /**
     * Parses String input for a sequence representing a valid Markdown hyperlink.
     * Parsing algorithm is based on markdown format.
     *
     *
     * A valid Markdown hyperlink must start with: '#md#' and end with '#/md#' and include a valid non-empty title,
     * and a non-empty link.
     * If input String contains non-valid hyperlinks, they are ignored.
     * If input String has nested sequences of '#md#' and '#/md#', any inner hyperlink is ignored.
     *
     * @param message Input String.
     * @return Result List of [MarkdownHyperLink] objects, if any. Empty List if none.
     */
    @JvmStatic
    fun parseHyperLinks(message: String): List<MarkdownHyperLink> {
        val links = ArrayList<MarkdownHyperLink>()
        var startToken = "#md#"
        var endToken = "#/md#"

        var linkOpened = false
        var currentLink: MarkdownHyperLink? = null

        var i = 0
        var tokenEnd: Int
        // The bound uses the longer end token, so both substring checks stay inside the string. A
        // message shorter than 5 characters gives an empty list.
        while (i <= message.length - endToken.length) {
            if (!linkOpened) {
                tokenEnd = i + startToken.length
                if (message.substring(i, tokenEnd) == startToken) {
                    // Beginning of a link was found
                    currentLink = MarkdownHyperLink()
                    currentLink.start = i
                    links.add(currentLink)

                    linkOpened = true
                    i = tokenEnd
                    continue
                }
            }

            if (linkOpened) {
                tokenEnd = i + endToken.length
                // While a link is open only the end token is checked. An inner "#md#" becomes
                // title text, and the first "#/md#" closes the outer link.
                if (message.substring(i, tokenEnd) != endToken) {
                    // Not an end of a link
                    i++
                    continue
                }
                // End of a link was found
                // Set position at the end of this link
                currentLink = links[links.size - 1]
                currentLink!!.end = tokenEnd
                currentLink.parseTitleAndUrl(message)

                linkOpened = false
                i = tokenEnd
            } else {
                // Not a beginning of a link
                i++
            }
        }
        // A link never closed keeps end = -1 and fails isValid, so it is dropped here and logged.
        val validLinks = ArrayList<MarkdownHyperLink>()
        for (hyperLink in links) {
            if (hyperLink.isValid) {
                validLinks.add(hyperLink)
            } else {
                AppLog.instance!!.error("HyperLinkUtils", ErrorCode.ERR_00000149, "Invalid markdown hyperlink format.")
            }
        }
        return validLinks
    }

    /**
     * Replaces all found Markdown hyperlinks in the input String with plain text (title subString).
     * Parsing algorithm is based on markdown format.
     *
     * @param message Input String.
     * @return Result String with hyperlinks replaced with plain text (title subString).
     */
    @JvmStatic
    fun replaceHyperLinksWithText(message: String): String {
        val hyperLinks = parseHyperLinks(message)

        val result = StringBuilder()
        var linkNumber = 0
        var i = 0
        while (i < message.length) {
            if (linkNumber >= hyperLinks.size) {
                result.append(message.substring(i))
                break
            }

            val link = hyperLinks[linkNumber]
            result.append(message.substring(i, link.start))
            result.append(link.title)
            i = link.end
            linkNumber++
        }

        return result.toString()
    }
}
