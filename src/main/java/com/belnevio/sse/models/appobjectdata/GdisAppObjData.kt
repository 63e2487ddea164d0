/*
 * Carries an optional device id, kept in drmId but mapped to "device_id_1".
 */
package com.belnevio.sse.models.appobjectdata

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GdisAppObjData(
    @SerializedName("device_id_1")
    val drmId: String? = null
)
