package app.auth4

import com.google.gson.annotations.SerializedName

/**
 * The OAuth grant types that the token call sends; value is the form field's grant_type.
 */
enum class GrantType(val value: String) {
    @SerializedName("authorization_code")
    AUTHORIZATION_CODE("authorization_code"),

    @SerializedName("refresh_token")
    REFRESH_TOKEN("refresh_token"),
}
