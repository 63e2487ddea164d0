// Stand-in for the device-risk SDK (InMobile/MME): the latest signature file versions the server
// has ("server_signature_list_version").
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class SigFileVersions(
    @SerializedName("root") val latestRootVersion: String,
    @SerializedName("malware") val latestMalwareVersion: String,
    @SerializedName("log_config") val latestLogConfigVersion: String,
)
