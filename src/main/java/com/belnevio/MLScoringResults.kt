/*
 * Describes one model scoring outcome, mapped to snake_case JSON keys through Gson.
 */
package com.belnevio

import com.google.gson.annotations.SerializedName

/**
 * Error alone is nullable, defaulting to null; timestamp is read and written as occurred_at.
 */
data class MLScoringResults(
    @SerializedName("occurred_at")
    val timestamp: String,
    @SerializedName("prediction_value")
    val predictionValue: String,
    @SerializedName("processing_time")
    val processingTime: Int,
    @SerializedName("model_id")
    val modelId: Int,
    @SerializedName("model_version")
    val modelVersion: String,
    @SerializedName("event_type")
    val eventType: String,
    @SerializedName("error")
    val error: String? = null
)
