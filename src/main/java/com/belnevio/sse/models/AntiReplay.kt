/*
 * Pairs a required message identifier with its required numeric timestamp.
 */
package com.belnevio.sse.models

data class AntiReplay(
    val messageId: String,
    val messageTs: Long
)
