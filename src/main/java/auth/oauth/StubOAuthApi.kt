/*
 * Fake OAuthApi that waits one second and then returns the same fixed successful token set, with
 * expiresIn 3600, for both grant flows, ignoring every argument.
 */
package auth.oauth

import app.auth4.OAuthTokens
import app.network.ApiResponse
import auth.OAuthApi
import kotlinx.coroutines.delay

class StubOAuthApi : OAuthApi {

    override suspend fun requestToken(
        grantType: String,
        code: String,
        codeVerifier: String,
        scope: String
    ): ApiResponse<OAuthTokens> {
        // delay suspends the coroutine without blocking the thread, giving callers a visible
        // loading period.
        delay(1000)
        return ApiResponse.success(
            OAuthTokens(
                accessToken = "access_token",
                refreshToken = "refresh_token",
                expiresIn = 3600
            )
        )
    }

    override suspend fun refreshToken(
        grantType: String,
        refreshToken: String
    ): ApiResponse<OAuthTokens> {
        delay(1000)
        return ApiResponse.success(
            OAuthTokens(
                accessToken = "access_token",
                refreshToken = "refresh_token",
                expiresIn = 3600
            )
        )
    }
}
