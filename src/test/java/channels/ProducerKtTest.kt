package channels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.EmptyCoroutineContext

class ProducerKtTest {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Test
    fun aProducerSendsItsElementsThenCloses() = runBlocking {
        val channel = scope.produce<Int>(EmptyCoroutineContext, 0) {
            send(1)
            send(2)
        }

        assertEquals(1, channel.receive())
        assertEquals(2, channel.receive())
        assertTrue(channel.receiveCatching().isClosed)
    }

    @Test
    fun aFailingProducerClosesItsChannelWithTheCause() = runBlocking {
        val channel = scope.produce<Int>(EmptyCoroutineContext, 0) {
            throw IllegalStateException("boom")
        }

        val result = channel.receiveCatching()
        assertTrue(result.isClosed)
        assertTrue(result.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun cancellingTheChannelRunsTheProducersCleanup() = runBlocking {
        var cleanedUp = false
        val started = kotlinx.coroutines.CompletableDeferred<Unit>()
        val channel = scope.produceChannel<Int>(onCompletion = { }) {
            started.complete(Unit)
            awaitClose2 { cleanedUp = true }
        }
        started.await()

        channel.cancel(null)
        (channel as kotlinx.coroutines.Job).join()

        withTimeout(1000) { assertTrue(cleanedUp) }
    }
}
