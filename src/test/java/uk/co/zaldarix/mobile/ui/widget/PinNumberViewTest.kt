package uk.co.zaldarix.mobile.ui.widget

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The passnumber entry of the log-in screen: one box per asked position, reported when all are filled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinNumberViewTest {
    private val view = PinNumberView(
        ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light,
        )
    )
    private var entered: IntArray? = null

    private fun boxes(): List<EditText> = (0 until view.childCount).map {
        (view.getChildAt(it) as ViewGroup).getChildAt(1) as EditText
    }

    private fun setUp(positions: List<Char>) {
        view.setPassnumberPositions(positions, false)
        view.setPassnumberSelectedListener(object : PinNumberView.PassnumberSelectedListener {
            override fun onPasscodeEntered(passnumber: IntArray) {
                entered = passnumber
            }
        })
    }

    @Test
    fun reportsTheDigitsInPositionOrderOnceEveryBoxIsFilled() {
        setUp(listOf('2', '4', '6'))
        assertEquals(3, boxes().size)
        boxes()[0].setText("7")
        boxes()[1].setText("1")
        assertNull(entered)
        boxes()[2].setText("9")
        assertEquals(listOf(7, 1, 9), entered!!.toList())
    }

    @Test
    fun clearingEmptiesTheBoxesSoTheNextEntryIsReportedAlone() {
        setUp(listOf('1', '3'))
        boxes()[0].setText("5")
        boxes()[1].setText("6")
        view.clearPassnumber()
        assertTrue(boxes().all { it.text.isNullOrEmpty() })
        entered = null
        boxes()[0].setText("2")
        boxes()[1].setText("8")
        assertEquals(listOf(2, 8), entered!!.toList())
    }
}
