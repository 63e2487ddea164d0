package app.payment.authorisation

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import app.di.EnvironmentConfig
import co.uk.Nationwide.Mobile.R
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.call
import testutil.pluginHost
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.security.challenge.PassnumberViewModel
import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * A third party's (Open Banking) request, authorised by the customer: the app is opened by the
 * bank's link that it does not handle natively (customer-auth mode), and the journey's web content
 * sends the authorisation through the RequestHandler plugin; with native challenges on, the app's
 * handler sends it on with the challenge header, opens the SCA challenge that the server answers
 * with on the passnumber screen, and hands the web content the answer once the digits are given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ThirdPartyAuthorisationJourneyTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @After
    fun leaveCustomerAuthMode() {
        EnvironmentConfig.isDebug = false
    }

    private fun request(kind: String): BankData.ThirdPartyRequest = server.data().thirdPartyRequests.single { it.kind == kind }

    /**
     * Authorises the pending request of [kind] from the account at [accountIndex]; the answer the web
     * content gets. [wrongDigit]: the first passnumber digit given is not the customer's.
     */
    private fun authorise(kind: String, accountIndex: Int, wrongDigit: Boolean = false): JSONObject {
        server.data().devices[0].upliftedAt = LocalDateTime.now()
        val activity = LoggedInApp.start(intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bank.example/ob/authorise?id=${request(kind).id}")),
            flagsOn = setOf("NativeCustAuthChallenge"))
        activity.resetToBlankScreen(false) // the main graph, as the web content's showHomeOrBlank loads it
        val web = pluginHost(activity)
        fun post(path: String, form: String) = web.call("RequestHandler", "makeRequest", JSONArray().put("POST")
            .put("https://baauthonline.bank.example/$path").put(form)
            .put("application/x-www-form-urlencoded").put("Accept").put("application/json").toString())
        // The web content reads the gateway's feature configuration first: native challenges on
        val configuration = post("Utility/FeatureConfiguration/GetConfiguration", "")
        LoggedInApp.waitUntil("no feature configuration") { configuration.isFinished }
        val call = post("CustomerAuthorisation/${kind}AuthorisationSca/UpdatePaymentAuthorisations",
            "selectedAccountIndex=$accountIndex&selectedPaymentReason=Goods&paymentHow=Online")

        val nav = activity.navHostFragment.navController
        LoggedInApp.waitUntil("the challenge was not opened") { nav.currentDestination?.id == R.id.passnumberFragment }
        @Suppress("DEPRECATION")
        val factors = nav.currentBackStackEntry!!.arguments!!.getParcelable<AuthenticationFactorsModel>("authFactorsModel")!!
        val passnumber = activity.viewModelWithArgs<PassnumberViewModel>(bundleOf("authFactorsModel" to factors))
        val positions = passnumber.storePassnumberPositions(factors.passnumberPositions)
        val digits = positions.map { server.data().customer.passnumberDigit(it - '0').digitToInt() }
        passnumber.submitPassnumber(if (wrongDigit) listOf((digits[0] + 1) % 10) + digits.drop(1) else digits, factors.transactionId)

        LoggedInApp.waitUntil("the web content got no answer") { call.isFinished }
        assertEquals(PluginResult.Status.OK, call.lastResult.status)
        return JSONObject((call.lastResult.message as JSONObject).getString("responseText"))
    }

    private fun assertAuthorised(kind: String, accountIndex: Int, answer: JSONObject) {
        val r = request(kind)
        assertTrue(answer.getBoolean("success"))
        assertEquals("${r.redirectUrl}?consentId=${r.id}", answer.getJSONObject("data").getString("redirectionUrl"))
        assertEquals("Authorised", r.status)
        assertEquals(server.data().accounts[accountIndex].id, r.accountId)
        assertEquals("Goods", r.paymentReason)
    }

    @Test
    fun anImmediatePayment_authorised_leavesTheChosenAccount() {
        val account = server.data().accounts[0]
        val before = account.balance
        val answer = authorise("ImmediatePayment", 0)

        assertAuthorised("ImmediatePayment", 0, answer)
        assertEquals(before.subtract(BigDecimal("18.50")), account.balance)
        assertEquals("Willow Deli ORDER 5521", account.transactions[0].description)
    }

    @Test
    fun aScheduledPayment_authorised_isScheduledOnTheChosenAccount() {
        val answer = authorise("ScheduledPayment", 0)

        assertAuthorised("ScheduledPayment", 0, answer)
        val scheduled = server.data().scheduledPayments.last()
        assertEquals("Northfield Energy", scheduled.payeeName)
        assertEquals(request("ScheduledPayment").date, scheduled.date)
    }

    @Test
    fun aStandingOrder_authorised_isSetUpOnTheChosenAccount() {
        val answer = authorise("StandingOrder", 0)

        assertAuthorised("StandingOrder", 0, answer)
        val order = server.data().standingOrders.last()
        assertEquals(BigDecimal("35.00"), order.amount)
        assertEquals("Monthly", order.frequency)
    }

    @Test
    fun aWrongPassnumber_givesTheWebContentTheGatewaysError_andAuthorisesNothing() {
        request("ImmediatePayment").status = "AwaitingAuthorisation" // whichever test of this class ran first
        val answer = authorise("ImmediatePayment", 0, wrongDigit = true)

        assertEquals(false, answer.getBoolean("success"))
        assertEquals("M376", answer.getString("errorCode"))
        assertEquals("AwaitingAuthorisation", request("ImmediatePayment").status)
    }

    @Test
    fun aVrpConsent_authorised_isBoundToTheChosenAccount() {
        val balances = server.data().accounts.map { it.balance }
        val answer = authorise("DomesticVrpConsents", 1)

        assertAuthorised("DomesticVrpConsents", 1, answer)
        assertEquals(balances, server.data().accounts.map { it.balance })
    }
}
