/*
 * Wraps an untyped JSON payload that Gson maps to the "b_payload" key.
 */
package com.belnevio.sse.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class UbaData(
    @SerializedName("b_payload") val payload: JsonElement
)
