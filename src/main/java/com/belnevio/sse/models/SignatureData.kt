/*
 * Mutable holder pairing type and version strings with a list of raw Gson JSON elements.
 */
package com.belnevio.sse.models

import com.google.gson.JsonElement

data class SignatureData (
    var type: String,
    var version: String,
    var entry: List<JsonElement>
)
