/*
 * Model record where only model_data is nullable and io lists inputs and outputs.
 */
package com.belnevio.sse.models

data class MLModel(
        val model_id: Int,
        val name: String,
        val enabled: Boolean,
        val model_data: String?,
        val model_version: String,
        val io: Io
)
