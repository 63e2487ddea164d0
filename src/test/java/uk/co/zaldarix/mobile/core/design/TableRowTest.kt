package uk.co.zaldarix.mobile.core.design

import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TableRowTest {

    private fun row() = TableRow(RuntimeEnvironment.getApplication())

    @Test
    fun configureShowsTitleAndDescriptionAndRunsTheClickAction() {
        var clicks = 0
        val row = row()

        row.configure(title = "Payee name", description = "A Smith", onClick = { clicks++ })

        assertEquals("Payee name", row.title.text.toString())
        assertEquals("A Smith", row.subtitle.text.toString())
        assertEquals(View.VISIBLE, row.subtitle.visibility)
        row.findViewById<View>(R.id.account_view_details_summary).performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun subtitleWinsOverDescriptionAndNoneHidesIt() {
        val row = row()

        row.configure(title = "Sort code", subtitle = "12-34-56", description = "ignored")
        assertEquals("12-34-56", row.subtitle.text.toString())

        row.configure(title = "Sort code")
        assertEquals(View.GONE, row.subtitle.visibility)
    }
}
