/*
 * Resumes a suspended coroutine with the parsed JSON of a WebView script result, never leaving the
 * caller suspended on bad input.
 */
package app.webbridge

import android.webkit.ValueCallback
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SessionResultCallback(
    private val continuation: Continuation<JsonElement>
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        try {
            continuation.resume(JsonParser.parseString(value))
        } catch (_: Exception) {
            // Any parse exception resumes with JsonNull, so the caller always receives a non-null
            // element.
            continuation.resume(JsonNull.INSTANCE)
        }
    }
}
