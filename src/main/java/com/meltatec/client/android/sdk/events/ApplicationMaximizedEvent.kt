package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.common.events.IEvent

/**
 * The event that is triggered when the application is maximized, and the main activity is visible.
 */
internal class ApplicationMaximizedEvent : IEvent
