/*
 * Records one request's time before sending and after the response, its message type and any error
 * text; only code inside the module constructs it.
 */
package com.meltatec.client.android.sdk.contract.events.wupInfoEvent

import androidx.annotation.Keep
import java.util.Date

@Keep
data class BCWupInfoEvent internal constructor(

    var timeBeforeRequest: Date,
    var timeAfterResponse: Date,
    var type: BCWupInfoType,
    var error: String?
)
