/*
 * Runs JavaScript in an attached GestureWebView through an injected dispatcher and turns callback
 * results into suspend return values. setWebView stores the view in a field that every other call
 * reads; with no view attached, reads return JsonNull and writes do nothing. Reads suspend until
 * the WebView's result callback resumes them, while writes pass no callback and return once the
 * script is queued. Keys and string values are escaped for single-quoted literals before being
 * spliced into script text.
 */
package app.webbridge

import app.fingerprint.GestureWebView
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import javax.inject.Inject
import app.di4.ImmediateDispatcher
import javax.inject.Singleton

@Singleton
class WebSessionBridgeImpl @Inject constructor(
    @ImmediateDispatcher private val mainImmediateDispatcher: CoroutineDispatcher,
) : WebSessionBridge {

    private var webView: GestureWebView? = null

    override fun setWebView(webView: GestureWebView?) {
        this.webView = webView
    }

    /**
     * WebView script calls belong on the thread that owns the view, hence the switch to the
     * main-immediate dispatcher before touching it.
     */
    override suspend fun callHelper(key: String): JsonElement? = withContext(mainImmediateDispatcher) {
        suspendCoroutine { continuation ->
            val wv = webView
            if (wv != null) {
                // The key is inserted raw, so a key of getId() evaluates Helper.getId().
                val js = "Helper.$key"
                wv.evaluateJavascript(js, HelperResultCallback(continuation))
            } else {
                continuation.resume(JsonNull.INSTANCE)
            }
        }
    }

    override suspend fun evaluateScript(javascript: String) {
        withContext(mainImmediateDispatcher) {
            webView?.evaluateJavascript(javascript, null)
        }
    }

    override suspend fun setSessionValue(key: String, value: Any?) {
        withContext(mainImmediateDispatcher) {
            // The value is spliced in through its toString without quoting, so a Kotlin String
            // "abc" becomes the bare identifier abc; use setSessionString for text.
            val js = "DDF.data.Session.set('${escapeJsString(key)}', $value)"
            webView?.evaluateJavascript(js, null)
        }
    }

    override suspend fun getSession(key: String): JsonElement = withContext(mainImmediateDispatcher) {
        suspendCoroutine { continuation ->
            val wv = webView
            if (wv != null) {
                val js = "DDF.data.Session.get('${escapeJsString(key)}')"
                wv.evaluateJavascript(js, SessionResultCallback(continuation))
            } else {
                continuation.resume(JsonNull.INSTANCE)
            }
        }
    }

    override suspend fun setSessionString(key: String, value: String) {
        withContext(mainImmediateDispatcher) {
            // Both parts are escaped, so a value of it's becomes 'it\'s' in the script.
            val js = "DDF.data.Session.set('${escapeJsString(key)}', '${escapeJsString(value)}')"
            webView?.evaluateJavascript(js, null)
        }
    }

    // Escapes text placed inside a single-quoted JavaScript string literal.
    private fun escapeJsString(text: String): String =
        text.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
}
