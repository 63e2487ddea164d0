package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.common.events.IEvent

/**
 * The event that is triggered when the application is in the process of being maximized.
 */
internal class ApplicationMaximizingEvent : IEvent
