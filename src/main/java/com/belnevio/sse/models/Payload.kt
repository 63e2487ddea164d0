/*
 * Gson model that pairs an encrypted body string with its header and integrity blocks.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class Payload(
		@SerializedName("encryptedBody") var encryptedBody : String,
		@SerializedName("header") var header : PayloadHeader,
		@SerializedName("integrity") var integrity : PayloadIntegrity
)
