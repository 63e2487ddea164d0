package uk.co.zaldarix.mobile.ui.payments.briridor

import testutil.giveDataConnection
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.lifecycle.ViewModelProvider
import app.di.MainActivityOverlay
import co.uk.Nationwide.Mobile.R
import androidx.core.net.toUri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.ui.MainActivity
import java.time.Duration

/**
 * The payment-cancelled screen, shown in MainActivity behind the integrity check: the component
 * injects it through its injector, the Hilt factory gives its view model, and the guide link opens
 * the fraud-awareness page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PaymentCancellationFragmentTest {

    @Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun waitForView(activity: MainActivity): Intent {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(activity).nextStartedActivity
            if (started != null && started.action == Intent.ACTION_VIEW) return started
            Thread.sleep(25)
        }
        throw AssertionError("no page was opened")
    }

    @Test
    fun cancelledPayment_isInjected_showsBothPoints_andTheGuideLinkOpensTheFraudPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val fragment = PaymentCancellationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()

        assertTrue(fragment.bottomNavController is MainActivityOverlay)
        assertSame(fragment.viewModel, ViewModelProvider(fragment)[PaymentCancellationViewModel::class.java])

        val points = fragment.binding.notePoints.text.toString()
        assertTrue(points, points.contains(activity.getString(R.string.payment_cancellation_point_one)))
        assertTrue(points, points.contains(activity.getText(R.string.payment_cancellation_point_two).toString()))

        val guide = fragment.binding.guide
        val link = (guide.text as Spanned).getSpans(0, guide.text.length, ClickableSpan::class.java).single()
        val text = guide.text as Spanned
        assertEquals(activity.getString(R.string.payment_cancellation_guide),
            text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        while (shadowOf(activity).nextStartedActivity != null) Unit
        link.onClick(guide)

        assertEquals(activity.getString(R.string.fraud_awareness_url).toUri().host, waitForView(activity).data!!.host)
    }
}
