package uk.co.zaldarix.mobile.ui.security.enrolment

import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import app.payment.LegacyFileStorage
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import uk.co.zaldarix.mobile.ui.security.authentication.SelfieViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.VerifySelfieViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.CustomerDOBLookupViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.CustomerNumberLookupViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.CustomerPostcodeLookupViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.ReviewCustomerLookupDetailsViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.PassnumberEnrolmentViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition.TermsAndConditionsViewModel

/**
 * Enrolling this phone with the passnumber and a selfie (Security/Enrol/AuthenticateWithSelfie):
 * the customer-number lookup's screens, each with its own view model, fill one identify request,
 * which identifies the customer at the stand-in gateway; the enrolment options then offer the
 * passnumber and selfie (their screens open in turn, the selfie's after the passnumber's), the
 * digits asked for and the captured selfie enrol the device, and the
 * app keeps its new GUID. A selfie that the gateway no longer holds as active is refused (M504),
 * which logs the customer out of the journey.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SelfieEnrolmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private val ctx = RuntimeEnvironment.getApplication()

    private fun enrolment() = Bundle().apply { putSerializable("journeyType", AuthenticationJourneyType.ENROLMENT) }

    @Test
    fun theLookup_thePassnumberAndASelfie_enrolThisPhone() {
        val customer = server.data().customer
        customer.selfieStatus = "0"
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ANDROID_ID, "5eed0000bbbb2222")
        val activity = LoggedInApp.start(logIn = false)
        activity.resetToBlankScreen(false) // the main graph, as the web content's showHomeOrBlank loads it
        LoggedInApp.authenticateChannel(activity.tokenStore)
        val session = server.sessions().all().single { it.canary == activity.tokenStore.canary }
        val models = ViewModelProvider(activity)

        models[CustomerNumberLookupViewModel::class.java].apply { onCustomerNumberChanged(customer.customerNumber); onContinueClicked() }
        models[CustomerPostcodeLookupViewModel::class.java].apply { onPostcodeChanged(customer.postcode); onContinueClicked() }
        models[CustomerDOBLookupViewModel::class.java].apply { onDateChanged(customer.dateOfBirth.atStartOfDay()); navigateToLookupDetails() }
        models[ReviewCustomerLookupDetailsViewModel::class.java].identifyCustomer()
        LoggedInApp.waitUntil("the customer was not identified") { session.attributes["enrolCustomer"] == customer.customerNumber }

        val terms = models[TermsAndConditionsViewModel::class.java]
        LoggedInApp.waitUntil("the terms did not load") { !terms.uiState.value.isLoading }
        // The navigator takes the next navigation once the last one has settled (500 ms).
        Thread.sleep(600)
        terms.loadEnrolmentOptions()
        LoggedInApp.waitUntil("no enrolment options") { !terms.uiState.value.isLoading }
        val nav = activity.navHostFragment.navController
        LoggedInApp.waitUntil("the options did not open the selfie enrolment") { nav.currentDestination?.id == R.id.enrolmentAuthenticationInfoFragment }
        nav.navigate(R.id.action_enrolmentAuthenticationInfoFragment_to_passnumberEnrolmentFragment)
        Thread.sleep(600)
        val passnumber = models[PassnumberEnrolmentViewModel::class.java]
        passnumber.onPasscodeEntered(passnumber.sortedPositions.map { customer.passnumberDigit(it - '0').digitToInt() })
        LoggedInApp.waitUntil("the passnumber did not lead to the selfie") { nav.currentDestination?.id == R.id.selfiePrepare_Fragment }
        activity.viewModelWithArgs<SelfieViewModel>(enrolment()).handleSelfieData(ByteArray(256) { (it * 7).toByte() }, "rts")

        customer.selfieStatus = "4" // lapsed since the options were given
        val verify = activity.viewModelWithArgs<VerifySelfieViewModel>(enrolment())
        verify.startJourney()
        LoggedInApp.waitUntil("the lapsed selfie was not refused") { verify.state.value == VerifySelfieViewModel.ScreenState.Logout }
        assertEquals(1, server.data().devices.size)

        customer.selfieStatus = "0"
        verify.startJourney()
        LoggedInApp.waitUntil("the device was not enrolled") { server.data().devices.size == 2 }
        val enrolled = server.data().devices[1]
        assertEquals("5eed0000bbbb2222", enrolled.androidId)
        LoggedInApp.waitUntil("the app did not keep the new GUID") { LegacyFileStorage.readFile(ctx, "MOBILE DEVICE GUID") == enrolled.guid }
    }
}
