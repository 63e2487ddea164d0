// Stand-in for the device-risk SDK (InMobile/MME): the device metadata that goes with each payload.
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("app_id") val appId: String?,
    @SerializedName("agent_id") val agentID: String?,
    @SerializedName("emulator_score") val emulatorScore: Int,
    @SerializedName("emulator_name") val emulatorName: String?,
    @SerializedName("sdk_version") val sdkVersion: String?,
    @SerializedName("device_ids") val deviceIds: Array<NameValuePair>,
    @SerializedName("core_details") val coreDetails: Array<NameValuePair>,
    @SerializedName("currency_symbol") val currencySymbol: String? = null,
    @SerializedName("disabled_logs") val disabledLogs: DisabledLogs? = null,
    @SerializedName("custom_fields_names") val customFieldsNames: List<String>? = null,
    @SerializedName("sensor_manager_values") val sensorManagerValues: ArrayList<NameValuePair>? = null,
)
