/*
 * Declares the client contract, plus createHttpResponse, which sorts a status code into a response
 * type.
 */
package com.meltatec.client.android.sdk.backend.communication.http

interface IHttpClient {
    fun request(httpRequest: HttpRequest) : HttpResponse
}

/**
 * For example, 204 becomes Success, 404 becomes BadClientRequest, and 304 or 503 become
 * ServerError. The body is kept only on Success.
 */
fun createHttpResponse(body : String = "", responseCode: Int) : HttpResponse {
    return when {
        responseCode in 200..299 -> HttpResponse.Success(body, responseCode)
        responseCode in 400..499 -> HttpResponse.Failed.ErrorResult.BadClientRequest(responseCode)
        else -> HttpResponse.Failed.ErrorResult.ServerError(responseCode)
    }
}
