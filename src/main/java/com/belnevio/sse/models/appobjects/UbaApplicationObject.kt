/*
 * Gson-serializable IApplicationObject pairing a caller-supplied type with optional UbaData,
 * written to JSON under the keys "type" and "data".
 */
package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.UbaData

data class UbaApplicationObject(
    @SerializedName("type")
    override var type: String,

    @SerializedName("data")
    var data: UbaData? = null

) : IApplicationObject
