package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import testutil.giveDataConnection
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.navigation2.Navigator2
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * Editing the account holder's postcode during account lookup: the screen shown in MainActivity
 * behind the integrity check, its view model from the component, and a saved postcode
 * kept in the lookup request that the other lookup screens read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EditAccountPostCodeFragmentTest {

    @Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    @Test
    fun editPostcode_rejectsABadOne_andKeepsASavedOneForTheLookup() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val fragment = EditAccountPostCodeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()
        assertTrue(fragment.navigator is Navigator2)
        val model = ViewModelProvider(fragment)[AccountPostcodeRequestViewModel::class.java]

        model.onPostCodeChanged("sw1a-1aa")
        model.savePostCode()
        assertEquals(activity.getString(R.string.postcode_error_message), model.state.value.inlineError)

        model.onPostCodeChanged("sw1a  1aa")
        assertNull(model.state.value.inlineError)
        model.savePostCode()
        settle()
        assertNull(model.state.value.inlineError)

        // A second edit screen prefills from the lookup request, whitespace collapsed.
        val second = EditAccountPostCodeFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, second).commitNow()
        settle()
        val again = ViewModelProvider(second)[AccountPostcodeRequestViewModel::class.java]
        again.prefillPostCode()
        assertEquals("SW1A 1AA", again.state.value.postCode)
    }
}
