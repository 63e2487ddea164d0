package app.touch

import app.config.TapConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TapGestureCheckerTest {

    private val checker = TapGestureChecker(TapConfig(10f, 500, 300, 1))

    private fun touch(x: Float, y: Float, down: Long, up: Long) =
        TouchPoint(TapEvent(x, y, down, down), TapEvent(x, y, up, up))

    @Test
    fun aTapIsToldFromADragByTheSlop() {
        val first = touch(0f, 0f, 0, 50)
        assertFalse(checker.isTapSlopExceeded(first, touch(6f, 8f, 100, 150)))
        assertTrue(checker.isTapSlopExceeded(first, touch(6f, 9f, 100, 150)))
    }

    @Test
    fun longPressAndTimeoutCountOnlyPastTheirLimits() {
        assertFalse(checker.isHeldLongEnough(touch(0f, 0f, 1000, 1500)))
        assertTrue(checker.isHeldLongEnough(touch(0f, 0f, 1000, 1501)))

        val first = touch(0f, 0f, 0, 100)
        assertFalse(checker.isTimedOutAt(first, touch(0f, 0f, 400, 450)))
        assertTrue(checker.isTimedOutAt(first, touch(0f, 0f, 401, 450)))
    }

    @Test
    fun theMinimumPointerCountIsEnough() {
        assertFalse(TapGestureChecker(TapConfig(10f, 500, 300, 2)).hasEnoughPointers(1))
        assertTrue(TapGestureChecker(TapConfig(10f, 500, 300, 2)).hasEnoughPointers(2))
    }
}
