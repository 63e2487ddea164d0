/*
 * Gson-serializable IApplicationObject carrying aggregated log data, with type defaulting to
 * "aggregate_log"; SerializedName maps each property to a snake_case JSON key.
 */
package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.MLScoringLog
import com.belnevio.sse.models.IApplicationObject

/**
 * Only data, sdkVersion and logCollectionTime have no default, so callers must supply them;
 * mobileRiskResults is mutable, so it can be attached after construction.
 */
data class LogsApplicationObject(
    override var type: String = "aggregate_log",
    val data: Map<String, List<*>?>,
    @SerializedName("transaction_id")
    val transactionId: String? = null,
    @SerializedName("checked_at")
    val checkedAt: String? = null,
    @SerializedName("sdk_version")
    val sdkVersion: String,
    @SerializedName("ia_id_3")
    val iaId3: String? = null,
    @SerializedName("log_collection_time_seconds")
    val logCollectionTime: Float,
    @SerializedName("mobile_risk_model_result")
    var mobileRiskResults: MLScoringLog? = null
) : IApplicationObject
