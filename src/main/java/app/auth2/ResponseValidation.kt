package app.auth2

import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Returns an interceptor function that throws a [GraphResponseException] if the response code
 * from the server is anything other than OK (200).
 */
fun responseInterceptor(): (Interceptor.Chain) -> Response = responseInterceptorFunction()

@Throws(GraphResponseException::class)
fun responseInterceptorFunction(): (Interceptor.Chain) -> Response = { chain -> validateResponse(chain) }

/**
 * Any code other than exactly 200 throws, so 201 or 204 fail too. The exception carries only the
 * status code.
 */
@Throws(GraphResponseException::class)
fun validateResponse(chain: Interceptor.Chain): Response {
    val response: Response = chain.proceed(chain.request())
    if (response.code == 200) {
        return response
    } else {
        Logger.log("GRAPH: " + "Unsuccessful response. Code = ${response.code}. Response = $response")
        response.close()
        throw GraphResponseException(response.code)
    }
}
