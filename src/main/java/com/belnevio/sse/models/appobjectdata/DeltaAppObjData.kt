/*
 * Describes a move from one version to another as IAppObjectData, using snake_case keys for the
 * Gson mapping.
 */
package com.belnevio.sse.models.appobjectdata

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IAppObjectData

/**
 * Constructing this without toVersion leaves that field null, and type may also be null.
 */
@Keep
data class DeltaAppObjData(
    override var type: String?,
    @SerializedName("from_version")
    val fromVersion: String,
    @SerializedName("to_version")
    val toVersion: String? = null,
) : IAppObjectData
