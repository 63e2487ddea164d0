/*
 * Marker kept at runtime so that subscribe can find handler functions and read their threadMode.
 */
package com.meltatec.client.android.sdk.common.technicalServices.events

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Subscribe(val threadMode: ThreadMode)
