/*
 * Holds a session start time in epoch milliseconds, reset by markStartTime.
 */
package com.meltatec.client.android.sdk.core.session

class SessionInfoService {
    var startTime: Long = System.currentTimeMillis()
        private set

    fun markStartTime() {
        startTime = System.currentTimeMillis()
    }
}
