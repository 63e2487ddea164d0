/*
 * Models a request outcome as a sealed hierarchy: Success carries the body and code, while Failed
 * separates HTTP error codes, transport exceptions and certificate-pin failures. Each toString
 * gives a short text for logs.
 */
package com.meltatec.client.android.sdk.backend.communication.http

sealed class HttpResponse {
    class Success(val body: String, val responseCode: Int) : HttpResponse() {
        override fun toString() = "success ($responseCode)"
    }

    sealed class Failed : HttpResponse() {
        sealed class ErrorResult(val responseCode: Int) : Failed() {
            class BadClientRequest(responseCode: Int) : ErrorResult(responseCode)
            class ServerError(responseCode: Int) : ErrorResult(responseCode)
            override fun toString() = responseCode.toString()
        }
        class CommunicationError(val exception: Exception) : Failed() {
            /**
             * An exception with no message prints as an empty string.
             */
            override fun toString() = exception.message ?: ""
        }

        class CertificateError(val message : String) : Failed() {
            override fun toString() = message
        }
    }

}
