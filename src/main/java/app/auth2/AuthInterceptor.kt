/*
 * Adds a bearer token and journey id header to each Apollo request and resends it when the server
 * reports an expired access token. The session is prepared once per request, then each attempt
 * reads the current token, sends the request and checks the first response's errors. An
 * ACCESS_TOKEN_EXPIRED code triggers a refresh and another attempt; otherwise that response is
 * emitted. Exhausting maxRetries, or any thrown error, is logged and rethrown as ApolloException.
 */
package app.auth2

import logging.Logger
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.exception.ApolloException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository

class AuthInterceptor(
    private val maxRetries: Int = 3,
    private val securityRepository: SecurityRepository,
) : ApolloInterceptor {
    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain,
    ): Flow<ApolloResponse<D>> =
        flow {
            securityRepository.prepareSession()
            var retryCount = 0
            while (retryCount < maxRetries) {
                // Read on every attempt so that a token renewed by refreshAccessToken is the one
                // sent.
                val currentToken = securityRepository.getAccessToken()

                val authenticatedRequest =
                    request
                        .newBuilder()
                        .addHttpHeader("Authorization", "Bearer $currentToken")
                        .addHttpHeader("X-Journey-Id", securityRepository.getJourneyId())
                        .build()

                // Only the first response of the chain's flow is used and emitted.
                val response = chain.proceed(authenticatedRequest).first()

                // Null errors or null extensions count as not expired.
                val hasExpiredToken = response.errors?.any { it.extensions?.get("code") == "ACCESS_TOKEN_EXPIRED" } == true

                // An expired token is refreshed and the request is sent again.
                if (hasExpiredToken) {
                    securityRepository.refreshAccessToken()
                    retryCount++
                } else {
                    emit(response)
                    return@flow
                }
            }
            // With maxRetries 3, three expired responses in a row end here; a value of 0 sends no
            // request at all.
            throw ApolloException("Max retries reached for authentication")
        }.catch { error ->
            Logger.e(error, error.message ?: "Error - something went wrong during oAuth authentication")
            throw ApolloException(error.message)
        }
}
