/*
 * Bridges a WebView script callback to a suspended coroutine by resuming it with the Gson-parsed
 * result string.
 */
package app.webbridge

import android.webkit.ValueCallback
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class HelperResultCallback(
    private val continuation: Continuation<JsonElement?>
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        continuation.resume(JsonParser.parseString(value))
    }
}
