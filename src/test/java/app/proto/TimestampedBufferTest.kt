package app.proto

import android.util.Size
import com.lanlazo.renbedex.core.Frame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimestampedBufferTest {

    private fun frameAt(timestamp: Long) = TimestampedFrame(object : Frame {
        override val imageSize = Size(4, 4)
        override val imageFormat = 0
        override val rotationDegrees = 0
        override val imageBytes = ByteArray(0)
        override fun close() {}
    }, timestamp)

    @Test
    fun noMoreThanPeriod_dropsTheOldestFrames_butKeepsOne() {
        val buffer = TimestampedBuffer<TimestampedFrame>(100, TimestampedBuffer.KeepStrategy.NoMoreThenPeriod)
        listOf(0L, 50L, 120L).forEach { buffer.add(frameAt(it)) }
        assertEquals(listOf(50L, 120L), buffer.getElements().map { it.timestamp })

        buffer.add(frameAt(500))
        assertEquals(listOf(500L), buffer.getElements().map { it.timestamp })
    }

    @Test
    fun noLessThanPeriod_keepsTheFramesThatStillCoverThePeriod() {
        val buffer = TimestampedBuffer<TimestampedFrame>(100, TimestampedBuffer.KeepStrategy.NoLessThenPeriod)
        listOf(0L, 50L, 120L, 150L).forEach { buffer.add(frameAt(it)) }
        assertEquals(listOf(50L, 120L, 150L), buffer.getElements().map { it.timestamp })
    }

    @Test
    fun findInPeriodBefore_givesTheFrameJustBeforeTheRange_orNull() {
        val buffer = TimestampedBuffer<TimestampedFrame>(10_000, TimestampedBuffer.KeepStrategy.NoMoreThenPeriod)
        listOf(850L, 920L, 1000L).forEach { buffer.add(frameAt(it)) }

        assertEquals(850L, buffer.findInPeriodBefore(1000, 100)?.timestamp)
        assertNull(buffer.findInPeriodBefore(1000, 200))
        assertEquals(920L, buffer.findInPeriodBeforeLast(50)?.timestamp)
    }
}
