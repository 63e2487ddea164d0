package uk.co.zaldarix.mobile.ui.security.challenge

import testutil.giveDataConnection
import android.os.Looper
import androidx.core.os.bundleOf
import app.auth.BiometricAuthManager
import app.di.MainActivityOverlay
import app.util3.DynatraceTracker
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
import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel
import java.time.Duration

/**
 * The passnumber challenge shown in MainActivity behind the integrity check: the component sets
 * the biometric prompt, bottom navigation and tracer that the screen uses as it opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PassnumberFragmentTest {

    @Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    @Test
    fun passnumberChallenge_opensWithItsInjectedHelpers() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val factors = AuthenticationFactorsModel(transactionId = "tx-1", passnumberPositions = listOf(1, 3, 5), rcaFactors = null)
        // The arguments that the passnumber destination is given.
        val fragment = PassnumberFragment().apply { arguments = bundleOf("authFactorsModel" to factors) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()

        assertTrue(fragment.requireView().isAttachedToWindow)
        assertTrue(fragment.biometricPrompt is BiometricAuthManager)
        assertTrue(fragment.bottomNavController is MainActivityOverlay)
        assertTrue(fragment.dynatraceWrapper is DynatraceTracker)
    }
}
