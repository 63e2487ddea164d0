package app.api

import okhttp3.OkHttpClient

/**
 * Falls back when the system has no http.agent property.
 */
val USER_AGENT = System.getProperty("http.agent") ?: "Dalvik/Android"

/**
 * Shared builder settings; adds nothing and returns the same builder.
 */
fun OkHttpClient.Builder.applyDefaults() = apply {
    // Returns the builder unchanged.
}

/**
 * The shared client settings, for callers that hand the builder over.
 */
object HttpSupport {
    fun applyDefaults(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.applyDefaults()
}
