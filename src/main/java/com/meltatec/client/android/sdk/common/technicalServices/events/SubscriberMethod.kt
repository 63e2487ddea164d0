/*
 * Ties one handler method to its subscriber, its event class and its thread mode.
 */
package com.meltatec.client.android.sdk.common.technicalServices.events

import java.lang.reflect.Method

internal data class SubscriberMethod(
    val subscriber: Any,
    val method: Method,
    val eventType: Class<*>,
    val threadMode: ThreadMode
)
