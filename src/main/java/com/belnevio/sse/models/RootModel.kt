/*
 * Holds a root-status record decoded from JSON through kotlinx.serialization; every property is
 * nullable, so JSON null is accepted for each.
 */
package com.belnevio.sse.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RootModel(
    @SerialName("root_status_code")
    val rootStatus: String?,
    @SerialName("root_status_reason_code")
    val rootReasonCode: String?,
    @SerialName("sdk_version")
    val sdkVersion: String?,
    @SerialName("root_version")
    val rootVersion: String?,
    @SerialName("sigfile_version")
    val sigFileVersion: String?,
    @SerialName("root_list")
    val rootList: List<String>?
)
