package uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition

import testutil.giveDataConnection
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import app.navigation2.Navigator2
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.click
import testutil.semanticsNodesOf
import testutil.settleCompose
import testutil.text
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The enrolment's mobile-number prompt and re-register screens, shown in MainActivity behind the
 * integrity check and injected through the injectors that their bases cast the component to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MobileNumberAndReRegisterTest {

    @Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    private fun nodesOf(fragment: Fragment) = semanticsNodesOf(fragment.requireView(), merged = true, passes = 5)

    private fun nextStarted(activity: MainActivity, action: String): Intent {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(activity).nextStartedActivity
            if (started != null && started.action == action) return started
            Thread.sleep(25)
        }
        throw AssertionError("nothing was started for $action")
    }

    @Test
    fun mobileNumberPrompt_dialsTheTappedNumber() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleCompose(passes = 5)
        val fragment = LetUsKnowYourMobileNumberFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val nodes = nodesOf(fragment)

        assertTrue(fragment.navigator is Navigator2)
        assertTrue(nodes.any { it.text().contains(activity.getString(R.string.otp_know_your_mobile_number_title)) })
        val abroad = activity.getString(R.string.otp_know_your_mobile_number_option_aboard_phone)
        nodes.first { it.text().contains(abroad) && it.config.contains(SemanticsActions.OnClick) }
            .click()

        assertEquals("tel:442079460018", nextStarted(activity, Intent.ACTION_DIAL).data.toString())
    }

    @Test
    fun reRegister_opensOnlineRegistration() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleCompose(passes = 5)
        val fragment = ReRegisterFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val nodes = nodesOf(fragment)

        assertTrue(fragment.navigator is Navigator2)
        assertTrue(nodes.any { it.text().contains(activity.getString(R.string.re_register_screen_title)) })
        while (shadowOf(activity).nextStartedActivity != null) Unit
        nodes.first { it.text().contains(activity.getString(R.string.re_register_screen_button_text)) && it.config.contains(SemanticsActions.OnClick) }
            .click()

        assertEquals("/Registration/CustomerSelfRegistration/", nextStarted(activity, Intent.ACTION_VIEW).data!!.path)
    }
}
