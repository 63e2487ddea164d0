/*
 * Internal Gson model that groups the "antiReplay" and "crypto" header sections into one object.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

internal data class HeaderData(
  @SerializedName("antiReplay") val headerDataAntiReplay: HeaderDataAntiReplay,
  @SerializedName("crypto") val headerDataCrypto: HeaderDataCrypto,
)
