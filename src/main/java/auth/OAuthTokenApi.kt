/*
 * Declares suspend Retrofit calls that POST form-encoded fields to one token path and return raw
 * responses, so callers can check the status before reading the tokens.
 */
package auth

import app.auth4.OAuthTokens
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit API for the form-encoded OAuth token endpoint.
 */
interface OAuthTokenApi {

    @POST("/oauth/token")
    @FormUrlEncoded
    suspend fun requestToken(
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("scope") scope: String
    ): Response<OAuthTokens>

    /**
     * Uses the same path as requestToken, but sends only the grant type and refresh token, with no
     * scope or verifier.
     */
    @POST("/oauth/token")
    @FormUrlEncoded
    suspend fun refreshToken(
        @Field("grant_type") grantType: String,  // For refresh tokens
        @Field("refresh_token") refreshToken: String
    ): Response<OAuthTokens>
}
