/*
 * Serializable confirmation record; Gson fills confirmationMessage from the JSON key message and
 * the other fields by name.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ConfirmationData(
    val type: String,
    val confirmationId: String,
    @SerializedName("message")
    val confirmationMessage: String
) : Serializable
