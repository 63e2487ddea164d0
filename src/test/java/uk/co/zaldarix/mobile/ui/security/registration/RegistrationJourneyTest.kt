package uk.co.zaldarix.mobile.ui.security.registration

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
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
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.security.authentication.ConfirmPassnumberViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountDOBRequestViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountPostcodeRequestViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EmailRequestViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.NameRequestViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.ReviewAccountLookUpDetailsViewModel
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Online-banking registration (security job 10) of a customer with no passnumber yet: the account
 * lookup finds the customer at the stand-in gateway, the one-time code sent to the mobile number
 * is verified, and the memorable data and the confirmed passnumber register the customer, after
 * which the enrolment options are fetched for the new passnumber.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RegistrationJourneyTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    /** Channel authentication, as ChannelAuthenticator does it once the integrity check passes. */
    private fun authenticateChannel(activity: MainActivity) {
        LoggedInApp.authenticateChannel(activity.tokenStore)
    }

    @Test
    fun theLookup_theCode_andTheMemorableData_registerTheCustomer() {
        val customer = server.data().customer
        customer.passnumber = null
        val activity = LoggedInApp.start(logIn = false)
        authenticateChannel(activity)
        val models = ViewModelProvider(activity)

        models[NameRequestViewModel::class.java].apply {
            onFirstNameChanged(customer.firstName); onLastNameChanged(customer.lastName); onContinueClicked()
        }
        models[AccountDOBRequestViewModel::class.java].apply {
            updateDateOfBirth(customer.dateOfBirth.atStartOfDay()); onContinueClicked()
        }
        models[AccountPostcodeRequestViewModel::class.java].apply { onPostCodeChanged(customer.postcode); onContinue() }
        models[EmailRequestViewModel::class.java].apply { updateEmail(customer.email); onContinueAction() }
        models[ReviewAccountLookUpDetailsViewModel::class.java].loadAccountDetails()
        val session = server.sessions().all().single { it.canary == activity.tokenStore.canary }
        LoggedInApp.waitUntil("the customer was not found") { session.attributes["enrolCustomer"] == customer.customerNumber }

        models[VerifyYourNumberChapterViewModel::class.java].requestOneTimeCodeAction()
        LoggedInApp.waitUntil("no code was sent") { session.attributes["otp"] != null }
        models[RegistrationOTCViewModel::class.java].apply { onOtpChanged(session.attributes["otp"] as String); submitOtp() }
        LoggedInApp.waitUntil("the code was not verified") { session.attributes["otcVerified"] == true }

        models[MemorableDataViewModel::class.java].apply {
            updateMemorableName("Marigold"); updateMemorablePlace("Whitby"); updateMemorableDate(LocalDateTime.of(2001, 7, 19, 0, 0)); submit()
        }
        activity.viewModelWithArgs<ConfirmPassnumberViewModel>(bundleOf("newPassnumber" to "135792")).apply {
            onPassnumberInput("135792"); validateAndProceed()
        }
        LoggedInApp.waitUntil("the customer was not registered") { customer.passnumber != null }
        assertEquals("135792", customer.passnumber)
        assertEquals("Marigold", customer.memorableName)
        assertEquals("Whitby", customer.memorablePlace)
        assertEquals(LocalDate.of(2001, 7, 19), customer.memorableDate)
        LoggedInApp.waitUntil("no enrolment options for the new passnumber") {
            server.requestLog().any { "/Security/Enrol/EnrolmentOptionsfromCustomerNumber -> 200" in it }
        }
    }
}
