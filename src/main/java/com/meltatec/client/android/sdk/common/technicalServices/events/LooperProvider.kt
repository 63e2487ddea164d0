/*
 * Wraps looper lookups and posting to the main thread, for EventBusService to use.
 */
package com.meltatec.client.android.sdk.common.technicalServices.events

import android.os.Handler
import android.os.Looper

internal class LooperProvider {

    /**
     * Each read builds a new Lazy, so every post creates a fresh Handler.
     */
    val mainThreadHandler: Lazy<Handler>
        get() = lazy {
            Handler(mainThreadLooper)
        }

    val mainThreadLooper: Looper
        get() = Looper.getMainLooper()

    val myLooper: Looper?
        get() = Looper.myLooper()

    fun postOnMainThreadHandler(runnable: Runnable) {
        mainThreadHandler.value.post(runnable)
    }

}
