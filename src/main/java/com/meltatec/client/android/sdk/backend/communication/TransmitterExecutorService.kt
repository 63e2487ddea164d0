package com.meltatec.client.android.sdk.backend.communication

import java.util.concurrent.ExecutorService

/**
 * adapter of the underlying [ExecutorService]
 *
 * Wrap the underlying [ExecutorService]
 *
 * @param executorService the external dependency that will be task execution
 * @param threadName name of the thread
 */
internal class TransmitterExecutorService(private val executorService: ExecutorService, val threadName:String) {


    /**
     * If abortionCountDown != null - only that many more submitted tasks are run
     *
     * when the threadPoolExecutor tries to execute runnable we check if there is a countdown, and if it is not above 0, we skip the task
     */
    private var abortionCountDown: Int? = null


    /**
     * Use this mtd for changing the abortionCountDown field
     */
    fun abortAfter(retainIndex: Int) {
        abortionCountDown = retainIndex
    }

    fun isAborted(): Boolean{
        // Nothing here clears the countdown, so once set this stays true, even at 0.
        return abortionCountDown != null
    }

    /**
     * decorator mtd for submitting a Runnable task to [ExecutorService]
     *
     * this mtd doesn't return a Future
     */
    fun submit(runnable: Runnable) {
        // The countdown is read when a task starts, not when it is submitted, so tasks already
        // queued still count against it.
        executorService.submit {
            abortionCountDown?.also {
                // Example: after abortAfter(2) the next two tasks to start run; every later one is
                // dequeued and skipped.
                if (it > 0) {
                    abortionCountDown = it - 1
                } else {
                    return@submit
                }
            }
            runnable.run()
        }
    }

}
