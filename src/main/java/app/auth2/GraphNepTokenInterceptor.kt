/*
 * Adds a bearer Authorization header to each outgoing Apollo HTTP request when the security
 * repository yields a token. Otherwise it passes the request on unchanged, logging which case
 * applied.
 */
package app.auth2

import logging.Logger
import app.result.data
import app.result.succeeded
import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.network.http.HttpInterceptor
import com.apollographql.apollo3.network.http.HttpInterceptorChain
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository

class GraphNepTokenInterceptor(val securityRepository: SecurityRepository) : HttpInterceptor {
    override suspend fun intercept(request: HttpRequest, chain: HttpInterceptorChain): HttpResponse {
        // Asked for on every request, so a new or cleared token takes effect on the next call
        // without rebuilding the client.
        val futureResult = securityRepository.getNepToken()

        if (futureResult.succeeded) {
            // The returns inside let and run leave intercept itself. For a token abc the header
            // sent is Authorization: Bearer abc.
            return futureResult.data?.let {
                Logger.log("GRAPH: GraphNepTokenAuthorizationInterceptor: Adding NepToken")
                val modifiedRequest = request.newBuilder().addHeader("Authorization", "Bearer ${futureResult.data}").build()
                return chain.proceed(modifiedRequest)
            } ?: run {
                Logger.log("GRAPH: GraphNepTokenAuthorizationInterceptor: We are not logged in, so no token to use. Not adding auth header")
                return chain.proceed(request)
            }
        } else {
            Logger.log("GRAPH: GraphNepTokenAuthorizationInterceptor: Gateway DIDNT return NepToken, so not adding auth header.")
        }
        // Reached only when the repository call did not succeed; a null token has already returned
        // the unchanged request above.
        return chain.proceed(request)
    }
}
