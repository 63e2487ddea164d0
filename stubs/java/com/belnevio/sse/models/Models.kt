// Stand-in for the device-risk SDK (InMobile/MME): the scoring models a server payload carries.
package com.belnevio.sse.models

data class Models(
    val models: List<MLModel> = emptyList(),
)
