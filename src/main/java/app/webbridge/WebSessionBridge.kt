/*
 * Declares operations for driving a WebView-hosted page: attaching the view, running scripts, and
 * reading or writing its session values.
 */
package app.webbridge

import app.fingerprint.GestureWebView
import com.google.gson.JsonElement

interface WebSessionBridge {
    fun setWebView(webView: GestureWebView?)
    suspend fun callHelper(key: String): JsonElement?
    suspend fun evaluateScript(javascript: String)
    suspend fun setSessionValue(key: String, value: Any?)
    suspend fun getSession(key: String): JsonElement
    suspend fun setSessionString(key: String, value: String)
}
