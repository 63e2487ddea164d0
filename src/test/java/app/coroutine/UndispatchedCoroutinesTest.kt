package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class UndispatchedCoroutinesTest {

    @Test
    fun theBlockRunsOnTheCallersThreadAndResumesCompletionWithItsValue() {
        val caller = Thread.currentThread()
        var ranOn: Thread? = null
        var result: Result<Int>? = null
        val block: suspend String.() -> Int = { ranOn = Thread.currentThread(); length }

        block.startCoroutineUndispatched("four", Continuation(EmptyCoroutineContext) { result = it })

        assertSame(caller, ranOn)
        assertEquals(4, result!!.getOrThrow())
    }

    @Test
    fun aSuspendedBlockLeavesCompletionUntilItIsResumedAndAFailureReachesCompletion() {
        var resumeLater: Continuation<Int>? = null
        var result: Result<Int>? = null
        val suspending: suspend Unit.() -> Int = { suspendCoroutine { resumeLater = it } }

        suspending.startCoroutineUndispatched(Unit, Continuation(EmptyCoroutineContext) { result = it })
        assertNull(result)
        resumeLater!!.resume(7)
        assertEquals(7, result!!.getOrThrow())

        val failing: suspend Unit.() -> Int = { throw IllegalStateException("broken") }
        failing.startCoroutineUndispatched(Unit, Continuation(EmptyCoroutineContext) { result = it })
        assertEquals("broken", result!!.exceptionOrNull()!!.message)
    }
}
