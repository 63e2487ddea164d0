/*
 * Gson model for the anti-replay header's message ID, time and message-ID history; history is
 * "N/A" when the Kotlin constructor omits it.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class HeaderDataAntiReplay(
    @SerializedName("messageId") val messageId: String,
    @SerializedName("time") val time: String,
    @SerializedName("messageId-history") val messageIdhistory: String = "N/A"
)
