package app.auth2

import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Returns an interceptor function that throws a [GraphResponseException] if the response code
 * from the server is anything other than OK (200).
 */
fun challengeResponseInterceptor(): (Interceptor.Chain) -> Response = challengeResponseInterceptorFunction()

@Throws(GraphResponseException::class)
fun challengeResponseInterceptorFunction(): (Interceptor.Chain) -> Response = { chain -> validateChallengeResponse(chain) }

/**
 * Same rule as validateResponse: only 200 passes. Any other code, such as 204 or 401, is logged
 * with the response and then thrown.
 */
@Throws(GraphResponseException::class)
fun validateChallengeResponse(chain: Interceptor.Chain): Response {
    val response: Response = chain.proceed(chain.request())
    if (response.code == 200) {
        return response
    } else {
        Logger.log("GRAPH: " + "Unsuccessful response. Code = ${response.code}. Response = $response")
        response.close()
        throw GraphResponseException(response.code)
    }
}
