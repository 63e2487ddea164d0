/*
 * Wraps a CMS HTML fragment in a full page and loads it against the asset base URL. The page head
 * sets a fixed device-width viewport and inlines common.css from the app assets. The client set in
 * loadCmsHtml hands every link tap to the optional UriHandler and reports when the page first
 * becomes visible.
 */
package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.platform.UriHandler
import app.util2.readAssetText

/**
 * CMSWebView class is used to load HTML code and common css into webview.
 */
class CMSWebView : WebView {
    /**
     * Only the programmatic constructor sets this. With the XML constructor it stays null, so link
     * taps are swallowed and nothing opens.
     */
    private var uriHandler: UriHandler? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, uriHandler: UriHandler?) : super(context) {
        this.uriHandler = uriHandler
    }

    fun loadCmsHtml(cmsHTML: String, onLoaded: (() -> Unit)? = null) {
        // Relative references in the CMS HTML resolve against the app's assets folder.
        val baseUrl = "file:///android_asset/"
        val mimeType = "text/html"
        val encoding = "UTF-8"
        val sb = StringBuilder()

        sb.append("<html><head>")
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0\">")
        sb.append("<style type=\"text/css\">")
        // If common.css can't be read, the error is printed and the page still loads with an empty
        // style block.
        try {
            val commonCss = context.readAssetText("common.css")
            //common css
            sb.append(commonCss)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sb.append("</style>")
        sb.append("</head><body>")
        sb.append(cmsHTML)
        sb.append("</body></html>")

        // load html with newly created css string
        loadDataWithBaseURL(baseUrl, sb.toString(), mimeType, encoding, null)

        // Each call replaces the previous client, so only the onLoaded from the latest call is
        // invoked.
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                try {
                    uriHandler?.let { handler ->
                        handler.openUri(request.url.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Returning true stops the WebView from navigating by itself for every URL. This
                // holds whether or not a handler exists or openUri throws.
                return true
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                // onLoaded fires once the page content is committed to be drawn, which can be
                // before every resource has finished loading.
                onLoaded?.invoke()
            }
        }
    }
}
