// Stand-in for the chat SDK's phone link transform (the SDK is not served), written from
// app/linkify/TextLinksKt, which makes tel: links of the phone numbers in a message.
package linkfilters

import android.text.util.Linkify
import java.util.regex.Matcher

/**
 * The number that the tel: link dials: the match's digits, with a leading '+' kept.
 */
class PhoneTransform : Linkify.TransformFilter {
    override fun transformUrl(match: Matcher, url: String): String {
        val digits = url.filter { it.isDigit() }
        return if (url.trimStart().startsWith('+')) "+$digits" else digits
    }
}
