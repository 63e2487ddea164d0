/*
 * Gson model holding a signature, where messageAuthenticationCode defaults to "N/A" and type to
 * "signature"; messageAuthenticationCode is the only read-only field.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class PayloadIntegrity(
		@SerializedName("signature") var signature : String,
		@SerializedName("messageAuthenticationCode") val messageAuthenticationCode : String = "N/A",
		@SerializedName("type") var type : String = "signature"
)
