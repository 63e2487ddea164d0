// Stand-in for the SDK's single-thread executor (the SDK is not served by the registry): tasks run
// one after another, in order, on one named daemon thread that start() creates.
package com.meltatec.client.android.sdk.techicalServices

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SingleThreadExecutor(private val threadName: String) {
    private var executor: ExecutorService? = null

    @Synchronized
    fun start() {
        if (executor != null) return
        executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, threadName).also { it.isDaemon = true }
        }
    }

    @Synchronized
    fun submit(task: () -> Unit) {
        executor?.execute(task) ?: throw IllegalStateException("$threadName is not started")
    }
}
