/*
 * Presents a Gson JSON object as a JSON request body, serializing it again on every get call.
 */
package exporter

import app.body.Body
import com.google.gson.JsonObject

class OtlpJsonBody(private val jsonObject: JsonObject) : Body {
    override fun isJson(): Boolean {
        return true
    }

    override fun isString(): Boolean = true

    override fun get(): String {
        return jsonObject.toString()
    }

    override fun getContentType(): String {
        return "application/json"
    }
}
