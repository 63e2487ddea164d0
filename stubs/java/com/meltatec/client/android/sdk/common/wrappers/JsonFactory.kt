// Stand-in for the SDK's JSON wrapper (the SDK is not served by the registry): makes the org.json
// objects the configuration is kept in.
package com.meltatec.client.android.sdk.common.wrappers

import org.json.JSONObject

internal class JsonFactory {
    fun createJsonObject(): JSONObject = JSONObject()
}
