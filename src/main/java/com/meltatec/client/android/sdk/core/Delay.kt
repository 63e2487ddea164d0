/*
 * Lets a thread block for a set time while another thread can wake it early through release. Each
 * wait uses a latch that a single-thread scheduler counts down when the delay ends.
 */
package com.meltatec.client.android.sdk.core

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal class Delay {

    private val executor = Executors.newSingleThreadScheduledExecutor() as Executor
    private var signaler: CountDownLatch? = null

    fun release() {
        this.signaler?.countDown()
    }

    /**
     * Releasing first wakes any earlier waiter before its latch is replaced. Example: wait(500)
     * returns after about 500 ms unless release() comes sooner. Zero or negative delays fire at
     * once.
     */
    fun wait(milliseconds: Int) {
        this.release()

        val latch = CountDownLatch(1)
        this.signaler = latch
        (executor as ScheduledExecutorService).schedule({ latch.countDown() },
            milliseconds.toLong(), TimeUnit.MILLISECONDS)


        try {
            this.signaler?.await()
        } finally {
            this.signaler = null
        }
    }
}
