package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.common.events.IEvent

/**
 * The event that is triggered when the application is minimized, and the main activity is not visible anymore.
 */
internal class ApplicationMinimizedEvent : IEvent
