package uk.co.zaldarix.mobile.ui.security.enrolment.marketingpreferences

import androidx.lifecycle.ViewModelProvider
import app.payment.LegacyFileStorage
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.ManageDevicesChapterViewModel

/**
 * Marketing preferences during enrolment (enrolment job 8): with the consent step still owed
 * (MARKETING PREFERENCE INCOMPLETE, as the enrolment answer left it), the device set-up chapter
 * fetches the customer's preferences from the stand-in gateway, and saving them there marks the
 * step done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MarketingPreferenceViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theSetUpChapter_asksForThePreferences_andSavingThemCompletesTheStep() {
        val ctx = RuntimeEnvironment.getApplication()
        val activity = LoggedInApp.start(flagsOn = setOf("MarketingByLegitimateInterest"))
        LegacyFileStorage.writeFile(ctx, "MARKETING PREFERENCE INCOMPLETE", "true")

        ViewModelProvider(activity)[ManageDevicesChapterViewModel::class.java].routeFromStart()
        LoggedInApp.waitUntil("the preferences were not fetched") {
            server.requestLog().any { "/Customer/MarketingPreferences/IsEligibleForMarketingConsent -> 200" in it }
        }

        val preferences = ViewModelProvider(activity)[MarketingPreferenceViewModel::class.java]
        preferences.saveMarketingPreferences()
        LoggedInApp.waitUntil("the preferences were not saved") {
            server.requestLog().any { "/Customer/MarketingPreferences/UpdateMarketingPreferences -> 200" in it } &&
                LegacyFileStorage.readFile(ctx, "MARKETING PREFERENCE INCOMPLETE") == "false"
        }
    }
}
