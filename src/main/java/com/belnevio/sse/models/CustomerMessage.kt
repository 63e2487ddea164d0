/*
 * Pairs a message type string with its serializable payload.
 */
package com.belnevio.sse.models

import java.io.Serializable

data class CustomerMessage(
    val type: String,
    val data: CustomerMessageData
) : Serializable
