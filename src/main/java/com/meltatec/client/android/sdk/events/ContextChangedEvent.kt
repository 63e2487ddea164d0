package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.common.events.IEvent

/**
 * The event that is triggered when the current context is changed to another screen.
 * @param className - The screen name of the screen that is currently visible, according to the back stack.
 * @param contextName - The name of the context container that is currently visible.
 */
internal class ContextChangedEvent(
    val className: String,
    val contextName: String
) : IEvent
