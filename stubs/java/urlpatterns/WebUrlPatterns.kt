// Stand-in for the chat SDK's URL patterns (the SDK is not served), written from
// app/linkify/TextLinksKt, which links the web addresses in a message.
package urlpatterns

import android.util.Patterns
import java.util.regex.Pattern

object WebUrlPatterns {
    /** A web address, with or without its scheme. */
    val webUrl: Pattern = Patterns.WEB_URL
}
