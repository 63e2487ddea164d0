package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import app.di4.CoreModule
import app.enrolment.EnrolOptionsRepository
import app.security.api.EnrolApi
import app.payment.LegacyFileStorage
import app.result.DataState
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.call
import testutil.pluginHost
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.bag.security.models.EnrolOptionsResponseModel
import uk.co.zaldarix.mobile.di.GatewayClientModule
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.PassnumberEnrolmentViewModel

/**
 * Enrolling this phone by passnumber and one-time code (enrolment jobs 4 and 5): the web content
 * hands the identified customer's enrolment options to NativeView; the passnumber screen's digits
 * ask the stand-in gateway for a code to the customer's mobile, the code screen resends it, shows a
 * wrong one's message, and the right one registers the device, whose new GUID the app keeps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OneTimeCodeEnrolmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private val ctx = RuntimeEnvironment.getApplication()

    /** Channel authentication, as ChannelAuthenticator does it once the integrity check passes. */
    private fun authenticateChannel(activity: MainActivity) {
        LoggedInApp.authenticateChannel(activity.tokenStore)
    }

    /** What the web content does before it hands over: identify the customer, then ask for the options. */
    private fun enrolmentOptions(activity: MainActivity): EnrolOptionsResponseModel = runBlocking {
        val customer = server.data().customer
        val identify = activity.tokenStore.client.newCall(Request.Builder().url("https://gateway.example/Security/IdentifyCustomer/IdentifyWithCustomerNumber")
            .post(okhttp3.RequestBody.create(null, JSONObject().put("CustomerNumber", customer.customerNumber)
                .put("PostCode", customer.postcode).put("DeviceId", "5eed0000aaaa1111").put("ModelName", "Robolectric").toString())).build())
            .execute().use { JSONObject(it.body!!.string()) }
        check(identify.getBoolean("Success")) { "not identified: $identify" }
        val retrofit = GatewayClientModule.provideRetrofit(activity.tokenStore, GatewayClientModule.provideGson())
        val options = EnrolOptionsRepository(retrofit.create(EnrolApi::class.java), GatewayClientModule.provideGson()).fetchEnrolOptions()
        (options as DataState.Success).data as EnrolOptionsResponseModel
    }

    @Test
    fun passnumberAndOneTimeCode_enrolThisPhone() {
        val activity = LoggedInApp.start(logIn = false)
        activity.resetToBlankScreen(false) // the main graph, as the web content's showHomeOrBlank loads it
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ANDROID_ID, "5eed0000aaaa1111")
        authenticateChannel(activity)
        val options = enrolmentOptions(activity)
        assertEquals("077** ***123", options.smsOtpFactorDetails!!.mobileNumber)
        pluginHost(activity).call("NativeView", "showPassnumberSelfieEnrolment",
            "[" + CoreModule.CoreProviders.provideGson().toJson(options) + "]")
        LoggedInApp.waitUntil("the enrolment did not start") {
            activity.navHostFragment.navController.currentDestination?.id == R.id.enrolmentCardReaderChapterFragment
        }

        val session = server.sessions().all().single { it.canary == activity.tokenStore.canary }
        val passnumber = ViewModelProvider(activity)[PassnumberEnrolmentViewModel::class.java]
        passnumber.onPasscodeEntered(passnumber.sortedPositions.map { server.data().customer.passnumberDigit(it - '0').digitToInt() })
        LoggedInApp.waitUntil("no code was sent") { session.attributes["otp"] != null }
        val first = session.attributes["otp"] as String

        val code = activity.viewModelWithArgs<OneTimeCodeViewModel>(bundleOf("isFromEnrolmentJourney" to true))
        code.resendOTP()
        LoggedInApp.waitUntil("the code was not sent again") { session.attributes["otp"] != first && !code.uiStateFlow.value.loading }
        val second = session.attributes["otp"] as String

        code.setOtp(if (second == "000AAA") "000AAB" else "000AAA")
        code.authenticate()
        LoggedInApp.waitUntil("no message for a wrong code") { code.uiStateFlow.value.messageModel != null }

        code.setOtp(second.lowercase())
        code.authenticate()
        LoggedInApp.waitUntil("the device was not enrolled") { server.data().devices.size == 2 && !code.uiStateFlow.value.loading }
        val enrolled = server.data().devices[1]
        assertEquals("5eed0000aaaa1111", enrolled.androidId)
        assertNotNull(enrolled.guid)
        assertNotEquals(server.data().devices[0].guid, enrolled.guid)
        LoggedInApp.waitUntil("the app did not keep the new GUID") { LegacyFileStorage.readFile(ctx, "MOBILE DEVICE GUID") == enrolled.guid }
    }
}
