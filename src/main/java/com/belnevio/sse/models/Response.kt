/*
 * Gson-mapped reply that carries a version string and a list of typed entries.
 */
package com.belnevio.sse.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("version")
    var version: String,
    @SerializedName("objs")
    var objs: List<Obj>
) {

    /**
     * The data stays a raw JsonElement, so any JSON shape is accepted whatever the type.
     */
    data class Obj(
        @SerializedName("type")
        var type: String,
        @SerializedName("data")
        var data: JsonElement
    )
}
