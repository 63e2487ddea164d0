// Stand-in for the device-risk SDK (InMobile/MME): the result of a root check, with the fields the
// root log (sse.models.RootModel) is built from.
package com.belnevio

data class RootLog(
    val rootStatus: String?,
    val rootReasonCode: String?,
    val sdkVersion: String?,
    val rootVersion: String?,
    val sigFileVersion: String?,
    val rootList: List<String>?,
)
