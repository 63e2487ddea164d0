/*
 * Wraps two token endpoints. requestToken chooses an OAuthApi call from the grant type and checks
 * that the fields that grant needs are present. fetchOAuthToken calls OAuthTokenApi and turns both
 * a response and a thrown exception into a DataState.
 */
package auth.oauth

import app.api.toResult
import app.auth4.GrantType
import app.auth4.OAuthTokenParameters
import app.auth4.OAuthTokens
import logging.Logger
import app.network.ApiResponse
import app.result.DataState
import app.result.toError
import app.security.api.OAuthTokenApi
import auth.OAuthApi
import uk.co.zaldarix.mobile.bag.security.models.GetOAuthTokenRequestModel

class OAuthTokenRepository(
    private val oAuthApi: OAuthApi,
    private val tokenApi: OAuthTokenApi
) {

    suspend fun requestToken(params: OAuthTokenParameters): ApiResponse<OAuthTokens> {
        // A missing required field makes requireNotNull throw IllegalArgumentException before any
        // API call, instead of returning an error response.
        return when (params.grantType) {
            // A null scope is sent as an empty string; scope is not passed for refresh.
            GrantType.AUTHORIZATION_CODE -> oAuthApi.requestToken(
                grantType = params.grantType.value,
                code = requireNotNull(params.code) { "Authorization code is required for AUTHORIZATION_CODE grant" },
                codeVerifier = requireNotNull(params.codeVerifier) { "code_verifier is required for AUTHORIZATION_CODE grant" },
                scope = params.scope.orEmpty()
            )

            GrantType.REFRESH_TOKEN -> oAuthApi.refreshToken(
                grantType = params.grantType.value,
                refreshToken = requireNotNull(params.refreshToken) { "refresh_token is required for REFRESH_TOKEN grant" }
            )
        }
    }

    suspend fun fetchOAuthToken(request: GetOAuthTokenRequestModel): DataState<String> =
        try {
            val response = tokenApi.getOAuthToken(request)
            toResult(response)
        } catch (e: Exception) {
            Logger.d(e)
            toError(e)
        }
}
