/*
 * Holds a custom event for Gson: its name, which defaults to "CustomEvent", its "occurred_at" time
 * text and its string variables.
 */
package com.belnevio.sse.models.appobjectdata

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomLogAppObjData(
    val name: String = "CustomEvent",
    @SerializedName("occurred_at")
    val occurredAt: String,
    val vars: Map<String, String>
)
