// Stand-in for the device-risk SDK (InMobile/MME): the stored version of one scoring model, and the
// version the server last reported for it.
package com.belnevio.sse.models

data class ModelVersion(
    val id: Int,
    var version: String,
    var remoteVersion: String? = null,
)
