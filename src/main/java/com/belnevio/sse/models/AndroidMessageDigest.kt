/*
 * Package entry read by Gson, which fills versionCode from the JSON key version_code; digests
 * defaults to an empty list.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class AndroidMessageDigest(
    val name: String? = null,
    @SerializedName("version_code") val versionCode: String? = null,
    val digests: List<String> = emptyList()
)
