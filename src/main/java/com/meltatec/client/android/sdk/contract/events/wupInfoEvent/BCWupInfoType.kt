/*
 * Distinguishes data messages from log messages in reported request information.
 */
package com.meltatec.client.android.sdk.contract.events.wupInfoEvent

import androidx.annotation.Keep

@Keep
enum class BCWupInfoType {
    LOG,
    DATA
}
