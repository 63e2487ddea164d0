package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

/**
 * versions is rebuilt on each read; when types repeat, including malware and malwareV2, the last
 * list's version wins.
 */
data class RegistrationResponse(

    @SerializedName("signature_lists")
    var signatureList: List<SignatureList>,

    @SerializedName("mobile_risk_model_response")
    var mlResponse: MobileRiskModelResponse?
) {

    // Maps each signature list's type (with "malwareV2" reported as "malware") to its version
    val versions: Map<String, String>
        get() = mutableMapOf<String, String>().also { map ->
            signatureList.forEach { map[it.data.type.replace("malwareV2", "malware")] = it.data.version }
        }
}
