/*
 * Exposes the HTTP client, a canary value and a session reset.
 */
package app.api

import okhttp3.OkHttpClient

interface LiveApiSession {

    val client: OkHttpClient
    var canary: String?

    fun reset()
}
