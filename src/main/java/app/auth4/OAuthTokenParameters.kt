/*
 * Gson-serialised body of an OAuth token request; which nullable fields are set depends on the
 * grant type.
 */
package app.auth4

import com.google.gson.annotations.SerializedName

data class OAuthTokenParameters(
        @SerializedName("grant_type")
        val grantType: GrantType,

        @SerializedName("refresh_token")
        val refreshToken: String?,

        val code: String?,

        val scope: String?,

        @SerializedName("code_verifier")
        val codeVerifier: String?)
