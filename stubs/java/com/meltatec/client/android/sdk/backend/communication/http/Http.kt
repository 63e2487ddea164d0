// Stand-in for the SDK's HTTP layer (the SDK is not served by the registry): a request as HttpClient
// takes it, the communicator that posts message bodies to the configured upload URL, and the
// factory through which a host app may supply its own client.
package com.meltatec.client.android.sdk.backend.communication.http

import com.meltatec.client.android.sdk.wrappers.URL

class HttpRequest(
    val url: URL,
    val method: String,
    val headers: Map<String, String>?,
    val body: String,
    val connectionTimeout: Int,
    val responseTimeout: Int
)

interface ExternalHttpClientFactory {
    fun create(sha256SPKIPins: List<String>): IHttpClient
}

internal class HttpCommunicator(
    private val serverURL: String,
    private val httpClient: IHttpClient,
    private val connectionTimeout: Int = 10_000,
    private val responseTimeout: Int = 10_000
) {
    fun post(body: String): HttpResponse =
        httpClient.request(
            HttpRequest(
                url = URL(serverURL),
                method = "POST",
                headers = mapOf("Content-Type" to "application/json; charset=utf-8"),
                body = body,
                connectionTimeout = connectionTimeout,
                responseTimeout = responseTimeout
            )
        )
}
