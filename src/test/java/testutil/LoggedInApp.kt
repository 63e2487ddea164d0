package testutil

import android.content.Intent
import android.os.AsyncTask
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import android.provider.Settings
import app.api.LiveApiSession
import app.auth3.CertStore
import app.auth3.DefaultEncryptedBlockFactory
import app.auth3.DeviceRequestEncoder
import app.di4.FmsFlagsModule
import app.payment.LegacyFileStorage
import app.result.DataState
import app.security.hybrid.LoginDataEncryptor
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import overdraft.viewmodel.StubbedAccountPreferences
import stubserver.BankServer
import stubserver.FeatureFlagService
import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingLoginRoute
import uk.co.zaldarix.mobile.bag.security.models.LoginAuthenticationModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import uk.co.zaldarix.mobile.di.GatewayClientModule
import uk.co.zaldarix.mobile.model.security.AuthenticateChannelModel
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.AccountListViewModel
import uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsNavigation
import uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsSubMenuViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsFragment
import uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSubmissionFragment
import uk.co.zaldarix.mobile.ui.payments.paymenthub.PaymentHubFragment
import uk.co.zaldarix.mobile.ui.payments.paymenthub.PaymentHubViewModel
import uk.co.zaldarix.plugins.NativeView
import java.io.File
import java.util.Base64

/**
 * Starts the app (MainActivity under its integrity check) against the stand-in bank server, then
 * authenticates the channel and logs the registered customer in on the app's own gateway session
 * (MainActivity's LiveApiSession), as the web log-in does: the view models that the app's component
 * then makes call the server logged in. [server] must be started before the application (BeforeClass).
 */
object LoggedInApp {

    lateinit var server: BankServer

    fun startServer() {
        server = BankServer.startInProcess().also { it.applyToJvm() }
    }

    fun waitUntil(what: String, tries: Int = 600, done: () -> Boolean) {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError(if (::server.isInitialized) "$what; server log: ${server.requestLog().takeLast(8)}" else what)
    }

    /** The screen of type [F] once it shows among [fragments]. */
    inline fun <reified F : Fragment> shown(crossinline fragments: () -> List<Fragment>): F {
        waitUntil("${F::class.simpleName} was not shown") { fragments().any { it is F && it.view != null } }
        return fragments().filterIsInstance<F>().last()
    }

    /**
     * [intent]: what the app is opened with (null: a plain launch). [flagsOn]: the feature flags
     * that the server turns on for this start; it serves every other flag off.
     */
    fun start(logIn: Boolean = true, intent: Intent? = null, flagsOn: Set<String> = emptySet()): MainActivity {
        serveFlags(flagsOn)
        resumeComposeDispatcher()
        // Frames as the app gets them: a Compose content test earlier in this JVM pauses the Choreographer (composeActivity)
        ShadowChoreographer.setPaused(false)
        giveDataConnection()
        startPicassoProvider()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The start's own integrity check and channel call (refused: this build's assets fail the
        // integrity check) are let end first: the call resets the session that the log-in opens.
        fun AsyncTask<*, *, *>?.ended() = this == null || status == AsyncTask.Status.FINISHED
        waitUntil("the start's checks did not end", 2400) { activity.appIntegrityChecker?.checkTask.ended() && activity.mitmChecker?.task.ended() }
        if (logIn) logIn(activity)
        return activity
    }

    private var flagStoreDir: File? = null

    /**
     * The server's flags for this start. The app keeps the flags it fetched in a DataStore that
     * FmsFlagsModule caches in a static, made once for the first app's files; each test's app has
     * files of its own, so the cache is let go for it, as a new process would start without it.
     */
    private fun serveFlags(flagsOn: Set<String>) {
        if (::server.isInitialized) synchronized(server.lock()) {
            val flags = FeatureFlagService.of(server).flags
            flags.replaceAll { name, _ -> name in flagsOn }
            flagsOn.forEach { flags[it] = true }
        }
        val dir = RuntimeEnvironment.getApplication().filesDir
        if (dir == flagStoreDir) return
        flagStoreDir = dir
        FmsFlagsModule::class.java.getDeclaredField("dataStore").apply { isAccessible = true }.set(null, null)
    }

    /** Logs in and opens [directions] from the profile menu, as its settings rows do. */
    fun openFromProfileMenu(directions: NavDirections): MainActivity {
        val activity = start()
        activity.resetToBlankScreen(false)
        activity.navigateToProfile()
        waitUntil("the profile menu") { activity.navHostFragment.navController.currentDestination?.id == R.id.profileAndSettingsFragment }
        ViewModelProvider(activity)[ProfileAndSettingsSubMenuViewModel::class.java].handleNavigation(
            ProfileAndSettingsNavigation.NavigateToDirections(directions))
        return activity
    }

    /**
     * Shows the account list's view model, as the app does before any account's own screen: it
     * loads the accounts that those screens read from the app's accounts repository.
     */
    fun showAccounts(activity: MainActivity) {
        val accounts = ViewModelProvider(activity)[AccountListViewModel::class.java]
        // Shown once the app's accounts repository holds them (the server's answer comes a moment before).
        waitUntil("no accounts") { accounts.uiState.value.accountItems.isNotEmpty() }
    }

    /**
     * The payment hub, opened from a blank screen as the bottom bar opens it, once [ready]; the
     * navigator takes the next navigation once the last one has settled (500 ms).
     */
    fun openPaymentHub(activity: MainActivity, ready: (PaymentHubViewModel.PaymentHubState) -> Boolean =
        { it is PaymentHubViewModel.PaymentHubState.Success }): PaymentHubViewModel {
        showAccounts(activity)
        activity.resetToBlankScreen(false)
        activity.navigateToPaymentHubUi()
        val hub = ViewModelProvider(shown<PaymentHubFragment> { activity.navHostFragment.childFragmentManager.fragments })[PaymentHubViewModel::class.java]
        waitUntil("the payment hub is not ready") { ready(hub.state.value) }
        Thread.sleep(600)
        return hub
    }

    /**
     * Confirms the payment review on show. The gateway answers once the submission screen has
     * settled, as the navigator drops a navigation that comes within 500 ms of the last.
     */
    fun submitReview(fragments: () -> List<Fragment>) {
        val review = ViewModelProvider(shown<PaymentReviewDetailsFragment>(fragments))[PaymentReviewDetailsViewModel::class.java]
        Thread.sleep(600)
        synchronized(server.lock()) {
            review.continueToSubmission()
            shown<PaymentSubmissionFragment>(fragments)
            Thread.sleep(600)
        }
    }

    private fun logIn(activity: MainActivity) = runBlocking {
        val ctx = RuntimeEnvironment.getApplication()
        val session = activity.tokenStore
        val retrofit = GatewayClientModule.provideRetrofit(session, GatewayClientModule.provideGson())
        // The app's own repository, as the web log-in's plugin calls leave it (its customer is the chat's consumer).
        val repository = dagger.hilt.android.EntryPointAccessors.fromApplication(ctx, NativeView.AppComponent::class.java).sessionManager.securityRepository

        authenticateChannel(session)
        identifyDevice(server, repository)
        val digits = repository.getLoginWithGuidResponse()!!.passnumberFactorDetails!!.positions!!.map { b ->
            val p = b.toInt().let { if (it >= '0'.code) it - '0'.code else it }
            server.data().customer.passnumberDigit(p).digitToInt()
        }
        val login = (LoginDataEncryptor(DefaultEncryptedBlockFactory(), repository).encryptLoginPassnumber(digits) as DataState.Success).data
        val answer = GatewayClientModule.provideLoginApi(retrofit, StubbedAccountPreferences(ctx))
            .login(LoginAuthenticationModel(login.aesKey, login.rsaKey, DigitalBankingLoginRoute.Passnumber, null))
        check(answer.success) { "passnumber log-in refused: ${answer.errorCode}" }
    }

    /**
     * What ChannelAuthenticator does once the integrity check passes (its WebServiceClient is not in
     * the build): the form call with a fresh challenge, then CertStore and the canary. Returns the
     * challenge sent and the signed data that answered it.
     */
    fun authenticateChannel(session: LiveApiSession): Pair<ByteArray, AuthenticateChannelModel.SignedData> {
        val challenge = ByteArray(64).also { java.security.SecureRandom().nextBytes(it) }
        val form = FormBody.Builder()
            .add("DeviceChallenge", Base64.getEncoder().encodeToString(challenge))
            .add("DeviceTimeZoneOffsetMinutes", "0")
            .add("ICResult", "true").build()
        val text = session.client.newCall(Request.Builder().url("https://gateway.example/Security/AuthenticateChannel/AuthChannel").post(form).build())
            .execute().use { it.body!!.string() }
        val signed = AuthenticateChannelModel().apply { fromJsonObject(JSONObject(text).getJSONObject("Data")) }.signedData
        CertStore.initialise(RuntimeEnvironment.getApplication(), signed.getAuthKeyId()!!, signed.getTlsHash()!!, signed.getPublicKeys()!!, signed.getSdkKeys())
        session.canary = signed.getCanary()
        return challenge to signed
    }

    /** The server's registered device on this phone (ANDROID_ID, GUID and CLID files), then LoginWithGuid. */
    fun identifyDevice(server: BankServer, repository: SecurityRepository) = runBlocking {
        val ctx = RuntimeEnvironment.getApplication()
        val device = server.data().devices[0]
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ANDROID_ID, device.androidId)
        LegacyFileStorage.writeFile(ctx, "MOBILE DEVICE GUID", device.guid)
        // The phone keeps the CLID that the gateway expects next (null until the first login).
        device.clid?.let { LegacyFileStorage.writeFile(ctx, "MOBILE DEVICE CLID", it) }
        val blocks = DeviceRequestEncoder.getInstance().buildClidRequest(ctx, Base64.getEncoder().encodeToString(ByteArray(16)))
        repository.loginWithGuid(JSONObject()
            .put("modelName", "Robolectric").put("platformName", "Android")
            .put("rsaEncryptedBlock", blocks.getString(0)).put("aesEncryptedBlock", blocks.getString(1))
            .put("tourVersion", 3).toString())
    }
}
