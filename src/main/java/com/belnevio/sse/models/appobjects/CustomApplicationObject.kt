package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.appobjectdata.CustomLogAppObjData

/**
 * For custom data and types that are not known ahead of time
 */
data class CustomApplicationObject (
    @SerializedName("type")
    override var type: String,
    @SerializedName("data")
    var data: CustomLogAppObjData? = null
) : IApplicationObject
