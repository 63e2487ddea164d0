package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.common.events.IEvent

/**
 * The event that is triggered when a new session is created.
 */
internal class NewSessionStartedEvent(val sessionID: String) : IEvent
