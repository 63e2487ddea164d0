package task.support

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SerialExecutorTest {

    @Test
    fun tasksRunOneAtATime_inTheOrderGiven_onAPoolOfThreads() {
        val serial = SerialExecutor()
        val pool = Executors.newFixedThreadPool(4)
        val order = java.util.Collections.synchronizedList(mutableListOf<Int>())
        val running = java.util.concurrent.atomic.AtomicInteger()
        var overlapped = false
        val done = CountDownLatch(20)
        repeat(20) { i ->
            serial.execute(pool) {
                if (running.incrementAndGet() > 1) overlapped = true
                Thread.sleep(2)
                order += i
                running.decrementAndGet()
                done.countDown()
            }
        }

        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals((0 until 20).toList(), order)
        assertEquals(false, overlapped)
        pool.shutdown()
    }

    @Test
    fun aFailingOrRejectedTask_doesNotStallTheQueue() {
        val serial = SerialExecutor()
        val direct = Executor { it.run() }
        val rejecting = Executor { throw RejectedExecutionException() }
        val ran = mutableListOf<String>()

        try {
            serial.execute(direct) { throw IllegalStateException("task failed") }
        } catch (expected: IllegalStateException) {
        }
        serial.execute(rejecting) { ran += "rejected" }
        serial.execute(direct) { ran += "after" }

        assertEquals(listOf("after"), ran)
    }
}
