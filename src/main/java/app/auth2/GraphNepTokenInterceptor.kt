package app.auth2

import logging.Logger
import app.result.data
import app.result.succeeded
import e2.g
import com.apollographql.apollo3.api.http.HttpResponse
import p2.e
import p2.f
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository

/**
 * Adds a bearer Authorization header with the NepToken when the security repository returns one.
 */
class GraphNepTokenInterceptor(val securityRepository: SecurityRepository) : e {
    override suspend fun a(request: g, chain: f): HttpResponse {
        val futureResult = securityRepository.getNepToken()

        // A failed lookup or a null token both forward the original request without the header, so
        // the call still goes out.
        if (futureResult.succeeded) {
            return futureResult.data?.let {
                Logger.log("GRAPH: GraphNepTokenAuthorizationInterceptor: Adding NepToken")
                val modifiedRequest = request.f().a("Authorization", "Bearer ${futureResult.data}").d()
                return chain.a(modifiedRequest)
            } ?: run {
                Logger.log("GRAPH: GraphNepTokenAuthorizationInterceptor: We are not logged in, so no token to use. Not adding auth header")
                return chain.a(request)
            }
        } else {
            Logger.log("GRAPH: GraphNepTokenAuthorizationInterceptor: Gateway DIDNT return NepToken, so not adding auth header.")
        }
        return chain.a(request)
    }
}
