/*
 * Listener contract that is called with each event carrying an updated configuration.
 */
package com.meltatec.client.android.sdk.contract.events

interface IConfigurationUpdatedEventListener : IEventListener {
    fun onConfigurationUpdated(event: ConfigurationUpdatedEvent)
}
