package exporter

import app.body.Body
import if_.l

class OtlpJsonBody(private val jsonObject: l) : Body {
    override fun isJson(): Boolean {
        return true
    }

    override fun get(): String {
        // The text is rebuilt from jsonObject on every call.
        return jsonObject.toString()
    }

    override fun getContentType(): String {
        return "application/json"
    }
}
