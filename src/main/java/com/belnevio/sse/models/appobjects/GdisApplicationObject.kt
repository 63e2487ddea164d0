/*
 * Carries a caller-chosen type with an optional GdisAppObjData payload, serialized by Gson under
 * the type and data keys.
 */
package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.appobjectdata.GdisAppObjData

data class GdisApplicationObject(
    @SerializedName("type")
    override var type: String,
    @SerializedName("data")
    var data: GdisAppObjData? = null
) : IApplicationObject
