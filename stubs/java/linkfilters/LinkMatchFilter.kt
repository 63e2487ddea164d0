// Stand-in for the chat SDK's link match filter (the SDK is not served), written from
// app/linkify/TextLinksKt, which passes it with every phone, web and e-mail pattern.
package linkfilters

import android.text.util.Linkify

/**
 * Links a match unless it follows an '@' directly, so that the part of an e-mail address after
 * its '@' is not linked again as a web address.
 */
class LinkMatchFilter : Linkify.MatchFilter {
    override fun acceptMatch(s: CharSequence, start: Int, end: Int): Boolean =
        start == 0 || s[start - 1] != '@'
}
