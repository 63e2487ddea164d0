/*
 * Token endpoint response read by Gson, mapping snake_case JSON names onto these properties.
 */
package app.auth4

import com.google.gson.annotations.SerializedName

data class OAuthTokens(
        @SerializedName("access_token")
        val accessToken: String?,

        @SerializedName("refresh_token")
        val refreshToken: String?,

        @SerializedName("expires_in")
        val expiresIn: Int)
