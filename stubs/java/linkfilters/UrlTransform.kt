// Stand-in for the chat SDK's web link transform (the SDK is not served), written from
// app/linkify/TextLinksKt, which makes links of the web addresses in a message.
package linkfilters

import android.text.util.Linkify
import java.util.regex.Matcher

/**
 * The address that the link opens: the match without spaces around it.
 */
class UrlTransform : Linkify.TransformFilter {
    override fun transformUrl(match: Matcher, url: String): String = url.trim()
}
