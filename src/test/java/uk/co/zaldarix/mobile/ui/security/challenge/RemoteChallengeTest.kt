package uk.co.zaldarix.mobile.ui.security.challenge

import android.os.Bundle
import androidx.core.os.bundleOf
import app.navigation2.NavigationCommand
import co.uk.Nationwide.Mobile.R
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ScaApi
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.jallarel.JallaRelViewModel
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel
import java.time.LocalDateTime

/**
 * Strong customer authentication asked for through another channel (SCA): a web journey's
 * challenge token (JallaRelViewModel.verifyRemoteChallenge) is answered by the stand-in gateway
 * with an SCA challenge, which the app opens on the passnumber screen; the digits asked for answer
 * it, and the journey gets the outcome token and journey id that the gateway then holds (an
 * unknown token closes the journey). A biometric check that fails during the challenge (M376) is
 * reported with AuthenticateUsingSca/DeviceBiometricsFailure, which drops the device's biometric
 * key; outside a challenge the report is refused and the app says so (M011).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RemoteChallengeTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private lateinit var activity: MainActivity

    /** Logs in on an uplifted device (the passnumber is then its challenge factor) and opens a web journey. */
    private fun startJourney(): JallaRelViewModel {
        server.data().devices[0].upliftedAt = LocalDateTime.now()
        activity = LoggedInApp.start()
        activity.resetToBlankScreen(false) // the main graph, as the web content's showHomeOrBlank loads it
        return activity.viewModelWithArgs(Bundle())
    }

    private val session get() = server.sessions().all().single { it.canary == activity.tokenStore.canary }

    /** The challenge's factors, once the app has opened the passnumber screen for it. */
    private fun openedChallenge(): AuthenticationFactorsModel {
        val nav = activity.navHostFragment.navController
        LoggedInApp.waitUntil("the challenge was not opened") { nav.currentDestination?.id == R.id.passnumberFragment }
        @Suppress("DEPRECATION")
        return nav.currentBackStackEntry!!.arguments!!.getParcelable("authFactorsModel")!!
    }

    private fun PassnumberViewModel.messageShown(): String? =
        (navigationEvent.value?.peekContent() as? NavigationCommand.ShowPreMappedMessage)?.message?.code

    @Test
    fun aWebJourneysChallenge_answeredWithThePassnumber_givesTheJourneyItsOutcome() {
        val journey = startJourney()
        journey.verifyRemoteChallenge("not-issued")
        LoggedInApp.waitUntil("an unknown token did not close the journey") { journey.uiStateFlow.value.exitWebView }

        val token = ScaApi.remoteChallengeToken(session, "documents")
        journey.verifyRemoteChallenge(token)
        val factors = openedChallenge()
        val passnumber = activity.viewModelWithArgs<PassnumberViewModel>(bundleOf("authFactorsModel" to factors))
        val positions = passnumber.storePassnumberPositions(factors.passnumberPositions)
        passnumber.submitPassnumber(positions.map { server.data().customer.passnumberDigit(it - '0').digitToInt() }, factors.transactionId)

        @Suppress("UNCHECKED_CAST")
        val outcomes = { session.attributes["scaRemoteOutcomes"] as Map<String, String>? }
        LoggedInApp.waitUntil("the challenge was not answered") { outcomes()?.isNotEmpty() == true }
        val (outcome, issuedFor) = outcomes()!!.entries.single()
        assertEquals("documents", issuedFor)
        // The web content asks for its startup data once the journey has reloaded in challenge mode
        val challengeMode = JallaRelViewModel::class.java.getDeclaredField("challengeSuccess").apply { isAccessible = true }
        LoggedInApp.waitUntil("the journey was not reloaded in challenge mode") { challengeMode.getBoolean(journey) }
        journey.fetchStartupData()
        LoggedInApp.waitUntil("the journey did not get its outcome") { journey.uiStateFlow.value.startupData?.contains("challengeResponse") == true }
        // The web content's startup data: the payload as a JSON string
        val startup = JSONObject(JSONTokener(journey.uiStateFlow.value.startupData!!).nextValue() as String)
        assertEquals(outcome, startup.getString("challengeResponse"))
        assertTrue(startup.getString("journeyId").isNotEmpty())
    }

    @Test
    fun aFailedBiometricCheck_duringTheChallenge_dropsTheDevicesKey_andOutsideOneIsRefused() {
        val device = server.data().devices[0]
        device.biometricPublicKey = "registered-key"
        val journey = startJourney()
        val passnumber = activity.viewModelWithArgs<PassnumberViewModel>(Bundle())
        passnumber.handleChallengeError("M376")
        LoggedInApp.waitUntil("no message for the refused report") { passnumber.messageShown() != null }
        assertEquals("M011", passnumber.messageShown())
        assertEquals("registered-key", device.biometricPublicKey)

        journey.verifyRemoteChallenge(ScaApi.remoteChallengeToken(session, "documents"))
        openedChallenge()
        passnumber.handleChallengeError("M376")
        LoggedInApp.waitUntil("no message for the failed check") { passnumber.messageShown() == "M376" }
        assertNull(device.biometricPublicKey)
    }
}
