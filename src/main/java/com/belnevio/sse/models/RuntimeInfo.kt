/*
 * Pairs a version string with a protection status; it has no serialization annotation.
 */
package com.belnevio.sse.models

data class RuntimeInfo(val version: String, val protectionStatus: String)
