/*
 * Pairs a type string with its SignatureData in one mutable model.
 */
package com.belnevio.sse.models

import androidx.annotation.Keep

@Keep
data class SignatureList(var type: String, var data: SignatureData)
