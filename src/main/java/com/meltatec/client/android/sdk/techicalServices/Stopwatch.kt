/*
 * Measures elapsed time since construction or the last restart, in whole milliseconds.
 */
package com.meltatec.client.android.sdk.techicalServices

class Stopwatch {
    private var startTimestamp = System.nanoTime()
    fun restart() {
        startTimestamp = System.nanoTime()
    }

    fun getMilliseconds(): Long {
        // Integer division truncates: 2,999,999 ns yields 2.
        return (System.nanoTime() - this.startTimestamp) / 1000000
    }

    companion object {
        fun startNew(): Stopwatch {
            return Stopwatch()
        }
    }
}
