/*
 * Generic application object: a type string plus an optional payload, which stays null when only a
 * type is given.
 */
package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IAppObjectData
import com.belnevio.sse.models.IApplicationObject

data class ApplicationObject(
    @SerializedName("type")
    override var type: String,
    @SerializedName("data")
    var data: IAppObjectData? = null
) : IApplicationObject
