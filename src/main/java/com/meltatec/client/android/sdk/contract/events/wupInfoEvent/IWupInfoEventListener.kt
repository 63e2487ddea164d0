/*
 * Listener contract that receives each sent-request record; the Keep annotation stops code
 * shrinkers from removing or renaming it.
 */
package com.meltatec.client.android.sdk.contract.events.wupInfoEvent

import androidx.annotation.Keep
import com.meltatec.client.android.sdk.contract.events.IEventListener

@Keep
interface IWupInfoEventListener : IEventListener {
    fun onWupInfoSent(bcWupInfo: BCWupInfoEvent)
}
