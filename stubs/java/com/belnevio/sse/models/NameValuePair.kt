// Stand-in for the device-risk SDK (InMobile/MME): a name and an optional value, as payloads list
// device ids and details.
package com.belnevio.sse.models

data class NameValuePair @JvmOverloads constructor(
    val name: String,
    val value: String? = null,
)
