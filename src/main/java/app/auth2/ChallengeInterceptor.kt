/*
 * Intercepts Apollo responses that ask for a challenge and retries them once after the challenge
 * is handled. When any error carries the extension code CHALLENGE_REQUIRED, that error's
 * challengeToken goes to ChallengeRepository.requestRemoteChallenge. On success, the request is
 * resent with the outcome token and the journey id from SecurityRepository as HTTP headers. On
 * failure, a single error response is emitted instead, and any other failure is logged and
 * rethrown as ApolloException.
 */
package app.auth2

import app.result.DataState
import challenge.ChallengeRepository
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Error
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import logging.Logger
import java.util.concurrent.CancellationException
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository

class ChallengeInterceptor(
    private val challengeRepository: ChallengeRepository,
    private val securityRepository: SecurityRepository
) : ApolloInterceptor {
    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain
    ): Flow<ApolloResponse<D>> {
        return flow {
            // Only the first emission of each proceed call is used, so any later responses from
            // the chain are dropped.
            var response = chain.proceed(request).first()
            if (response.errors?.any { it.extensions?.get("code") == "CHALLENGE_REQUIRED" } == true) {

                // The token is read from the first matching error. A missing or non-string token
                // throws, and the catch below logs and rethrows that.
                val challengeToken = response.errors?.find { it.extensions?.get("code") == "CHALLENGE_REQUIRED" }
                    ?.extensions
                    ?.get("challengeToken") as? String ?: throw com.apollographql.apollo3.exception.ApolloException("Challenge token is missing")

                // Request a remote challenge for the challenge token
                when (val result = challengeRepository.requestRemoteChallenge(challengeToken)) {
                    is DataState.Success -> {
                        val outcomeToken = result.data.outcomeToken
                        // Both null and an empty string count as missing.
                        if (outcomeToken.isNullOrEmpty()) {
                            throw com.apollographql.apollo3.exception.ApolloException("Outcome token is missing after challenge handling")
                        }
                        // The retried response replaces the original one. No second check is made,
                        // so a retry that again asks for a challenge is emitted as it is.
                        val newRequest = request
                            .newBuilder()
                            .addHttpHeader(
                                "outcome-token",
                                outcomeToken
                            )
                            .addHttpHeader(
                                "X-Journey-Id",
                                securityRepository.journeyId()
                            ).build()
                        // Retry operation with outcome token and Journey ID headers
                        response = chain.proceed(newRequest).first()
                    }
                    is DataState.Error -> {
                        // The emitted response has null data and one error whose extensions are
                        // {"code": result.code}.
                        val errorMessage = result.details ?: "Challenge failed or canceled"
                        emit(
                            ApolloResponse.Builder(request.operation, request.requestUuid, null).errors(
                                listOf(
                                    Error(
                                        errorMessage,
                                        null,
                                        null,
                                        mapOf("code" to result.code),
                                        null
                                    )
                                )
                            ).build()
                        )
                        // This returns early so that the original challenge response is not
                        // emitted as well.
                        return@flow
                    }
                    else -> throw com.apollographql.apollo3.exception.ApolloException("Unknown challenge response type")
                }
            }
            emit(response)
        }.catch { e ->
            if (e is CancellationException) throw e
            Logger.e(e, e.message ?: "Error during challenge handling")
            // The new exception carries only the message, not e as its cause, so executeMutation
            // and executeQuery rethrow this wrapper itself rather than unwrapping it.
            throw com.apollographql.apollo3.exception.ApolloException(e.message)
        }
    }
}
