/*
 * Gson model holding header data and digest strings, where gzip stays false unless it is set.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class PayloadHeader(
		@SerializedName("data") var data : String,
		@SerializedName("digest") var digest : String,
		@SerializedName("gzip") var gzip : Boolean = false
)
