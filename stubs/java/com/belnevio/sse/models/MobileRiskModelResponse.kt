// Stand-in for the device-risk SDK (InMobile/MME): the scoring models part of a registration
// response.
package com.belnevio.sse.models

data class MobileRiskModelResponse(
    val type: String? = null,
    val data: Models,
)
