/*
 * Protocol versions, each carrying its version number as an integer.
 */
package com.meltatec.client.android.sdk.contract

import androidx.annotation.Keep

@Keep
enum class BCProtocolType(val type: Int) {
    V3(3),
    V4(4),
}
