/*
 * Gson-mapped holder for the "disabled_logs" string list, empty by default.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class DisabledLogs (
  @SerializedName("disabled_logs")
  val disabledLogs: List<String> = emptyList()
)
