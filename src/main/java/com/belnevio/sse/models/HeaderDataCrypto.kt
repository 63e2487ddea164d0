/*
 * Holds a crypto header whose fields Gson maps to JSON keys, with body-md and antiTamper-md
 * differing from their property names.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

/**
 * Only wrappedSymEnckey is nullable; unset fields default to RSAES-OAEP, AES-256-GCM and BASE64,
 * or to N/A for the anti-tamper and integrity-key fields.
 */
data class HeaderDataCrypto(
        @SerializedName("peerEncPubkey") val peerEncPubkey: Array<String>,
        @SerializedName("signingPubkey") val signingPubkey: String,
        @SerializedName("wrappedSymEnckey") val wrappedSymEnckey: String? = null,
        @SerializedName("iv") val iv: String,
        @SerializedName("body-md") val bodyMd: String,
        @SerializedName("antiTamper-md") val antiTamperMd: String = "N/A",
        @SerializedName("antiTamperMode") val antiTamperMode: String = "N/A",
        @SerializedName("asym") val asym: String = "RSAES-OAEP",
        @SerializedName("sym") val sym: String = "AES-256-GCM",
        @SerializedName("encode") val encode: String = "BASE64",
        @SerializedName("wrappedSymIntegKey") val wrappedSymIntegKey: String = "N/A"
)
