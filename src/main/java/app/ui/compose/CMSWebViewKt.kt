/*
 * Hosts a CMSWebView inside Compose so an HTML string can be shown on screen. AndroidView builds
 * the view once through createWebView, passing the current UriHandler, then hands each body to
 * loadBody, which calls loadCmsHtml on that view.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import uk.co.zaldarix.mobile.core.design.CMSWebView

@Composable
fun CMSWebView(
    body: String,
    modifier: Modifier = Modifier,
) {
    val uriHandler = LocalUriHandler.current
    // The fixed tag lets UI tests find this web view; it is added onto whatever modifier the
    // caller passes.
    val modifier: Modifier = modifier.testTag("cms webview test tag")

    // The factory runs only once per composition entry, while update runs after creation and again
    // on recomposition, so a new body string is reloaded into the same view.
    AndroidView(
        factory = { ctx -> createWebView(uriHandler, ctx) },
        modifier = modifier,
        update = { webView -> loadBody(body, webView) },
    )
}

fun createWebView(
    uriHandler: UriHandler,
    ctx: Context,
): CMSWebView {
    val webView =
        CMSWebView(
            context = ctx,
            uriHandler = uriHandler,
        )
    // Clips drawing to the view's outline, so content stays inside any shaped outline set on the
    // view.
    webView.clipToOutline = true

    return webView
}

fun loadBody(
    body: String,
    webView: CMSWebView,
) {
    webView.loadCmsHtml(body)
}
