package app.ui.holder

import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import app.concurrency.LocaleManager
import app.core.AppContextHolder
import co.uk.Nationwide.Mobile.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RelativeTimeViewHolderTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun header() = RelativeTimeViewHolder(LinearLayout(context).apply {
        addView(TextView(context).apply { id = R.id.messageText })
        addView(TextView(context).apply { id = R.id.messageTimestamp })
    })

    @Before
    fun startChatSdk() {
        AppContextHolder.instance.init(context)
        LocaleManager.getInstance().updateFromConfig(context)
    }

    @Test
    fun todaysHeader_isRedrawnADayAfterItsTime_anOldOneIsNot() {
        val header = header()
        val justNow = System.currentTimeMillis() - 1_000L

        header.bindTimestamp(justNow)

        assertTrue(header.needsRefresh())
        val delay = header.delay
        val day = TimeUnit.DAYS.toMillis(1)
        assertTrue("$delay", delay in day - 10_000..day)
        // The header reads as a heading, with its label as its description.
        assertEquals(header.text, header.itemView.contentDescription)
        assertTrue(header.itemView.isAccessibilityHeading)

        header.bindTimestamp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7))
        assertFalse(header.needsRefresh())
    }
}
