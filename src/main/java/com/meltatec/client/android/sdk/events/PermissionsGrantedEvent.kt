package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.common.events.IEvent

/**
 * The event that is triggered when the permissions needed by the library are approved by the user.
 */
internal class PermissionsGrantedEvent(val permissionsGranted: List<String>) : IEvent
