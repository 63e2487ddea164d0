// Stand-in for the SDK's app-facing events (the SDK is not served by the registry): the listeners
// the app added, each told of the events of its kind (state changes, uploads, configuration).
package com.meltatec.client.android.sdk.techicalServices.events

import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.State
import com.meltatec.client.android.sdk.contract.events.ConfigurationUpdatedEvent
import com.meltatec.client.android.sdk.contract.events.IConfigurationUpdatedEventListener
import com.meltatec.client.android.sdk.contract.events.IEventListener
import com.meltatec.client.android.sdk.contract.events.IStateChangedEventListener
import com.meltatec.client.android.sdk.contract.events.wupInfoEvent.BCWupInfoEvent
import com.meltatec.client.android.sdk.contract.events.wupInfoEvent.IWupInfoEventListener
import java.util.concurrent.CopyOnWriteArrayList

internal class ClientEventService {
    private val listeners = CopyOnWriteArrayList<IEventListener>()

    fun addEventListener(listener: IEventListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    private inline fun <reified T : IEventListener> notify(action: (T) -> Unit) {
        listeners.filterIsInstance<T>().forEach {
            try {
                action(it)
            } catch (e: Exception) {
                Log.logger.error("An event listener failed", e)
            }
        }
    }

    fun publishStateChanged(state: State) = notify<IStateChangedEventListener> { it.onStateChanged(state) }

    fun publishWupInfo(bcWupInfo: BCWupInfoEvent) = notify<IWupInfoEventListener> { it.onWupInfoSent(bcWupInfo) }

    fun publishConfigurationUpdated(event: ConfigurationUpdatedEvent) =
        notify<IConfigurationUpdatedEventListener> { it.onConfigurationUpdated(event) }
}
