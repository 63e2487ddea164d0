package app.fingerprint

import androidx.annotation.IdRes
import app.navigation2.DeepLinkFlow

/**
 * Where a deep link leads (DeepLink.getTarget): a native destination, a route, a web (Sencha) page,
 * or a chain of native screens.
 */
sealed class ContactNumberItemKt {
    /** A native navigation action or destination id. */
    data class Destination(@IdRes val path: Int) : ContactNumberItemKt()

    /** A route that the navigator opens by name. */
    data class Link(val url: String) : ContactNumberItemKt()

    /** A page of the web content. */
    data class Sencha(val path: String) : ContactNumberItemKt()

    /** A chain of native screens. */
    data class Route(val path: DeepLinkFlow) : ContactNumberItemKt()
}
