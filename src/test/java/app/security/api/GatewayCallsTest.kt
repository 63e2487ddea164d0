package app.security.api

import testutil.LoggedInApp
import testutil.giveDataConnection
import android.app.Application
import app.api.LiveApiSession
import app.auth3.CertStore
import app.auth3.DefaultEncryptedBlockFactory
import app.di4.CoreModule
import app.di4.OAuthModule
import app.payment.ScopeProvider
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.result.DataState
import app.security.hybrid.LoginDataEncryptor
import com.google.gson.Gson
import java.io.IOException
import java.security.MessageDigest
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubserver.BankServer
import overdraft.viewmodel.StubbedAccountPreferences
import uk.co.zaldarix.mobile.bag.accounts.enums.CardFreezeStatus
import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingLoginRoute
import uk.co.zaldarix.mobile.bag.security.models.GetOAuthTokenRequestModel
import uk.co.zaldarix.mobile.bag.security.models.LoginAuthenticationModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository.SecurityStatus
import uk.co.zaldarix.mobile.di.GatewayClientModule
import uk.co.zaldarix.mobile.model.security.AuthenticateChannelModel

/**
 * The start's calls (channel authentication, LoginWithGuid, passnumber login, NEP and OAuth
 * tokens, logout) and the account and card settings, through the app's own API interfaces and
 * clients as its Dagger modules build them, against the stand-in bank server (stubs/server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GatewayCallsTest.StorageApp::class)
class GatewayCallsTest {

    /** The application's Hilt entry point that LegacyFileStorage asks for (its IO dispatcher). */
    class StorageApp : Application(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = object : ScopeProvider, GeneratedComponent {
            override val scope: CoroutineDispatcher = Dispatchers.IO
        }
    }

    private val ctx = RuntimeEnvironment.getApplication()
    private lateinit var session: LiveApiSession
    private lateinit var retrofit: Retrofit
    private lateinit var repository: SecurityRepository
    private lateinit var authKeyId: String
    private lateinit var channelKeys: AuthenticateChannelModel.Keys

    @Before
    fun setUp() {
        checkNotNull(server)
        giveDataConnection()
        session = GatewayClientModule.provideLiveApiSession(ctx, CoreModule.CoreProviders.provideHttpClient(ctx))
        retrofit = GatewayClientModule.provideRetrofit(session, GatewayClientModule.provideGson())
        repository = SecurityRepository(ctx, CoreModule.CoreProviders.provideGson(), session,
            GatewayClientModule.provideLoginWithGuidApi(retrofit), GatewayClientModule.provideLogoutApi(retrofit),
            GatewayClientModule.provideNepTokenApi(retrofit), GatewayClientModule.provideOAuthTokenApi(retrofit))
        authenticateChannel()
    }

    private fun authenticateChannel() {
        val (challenge, signed) = LoggedInApp.authenticateChannel(session)
        assertTrue(signed.getChallenge()!!.contentEquals(challenge))
        authKeyId = signed.getAuthKeyId()!!
        channelKeys = signed.getPublicKeys()!!
    }

    private fun identifyDevice() = LoggedInApp.identifyDevice(server, repository)

    /** Sends the passnumber digits at the positions LoginWithGuid asked for, each shifted by [shift]. */
    private fun passnumberLogin(shift: Int = 0) = runBlocking {
        val positions = repository.getLoginWithGuidResponse()!!.passnumberFactorDetails!!.positions!!
        val digits = positions.map { b ->
            val p = b.toInt().let { if (it >= '0'.code) it - '0'.code else it }
            (server.data().customer.passnumberDigit(p).digitToInt() + shift) % 10
        }
        val blocks = (LoginDataEncryptor(DefaultEncryptedBlockFactory(), repository).encryptLoginPassnumber(digits) as DataState.Success).data
        GatewayClientModule.provideLoginApi(retrofit, StubbedAccountPreferences(ctx)).login(LoginAuthenticationModel(blocks.aesKey, blocks.rsaKey, DigitalBankingLoginRoute.Passnumber, null))
    }

    private fun logIn() {
        identifyDevice()
        assertTrue(passnumberLogin().success)
    }

    @Test
    fun loginWithGuid_identifiesTheRegisteredDevicesCustomer() {
        identifyDevice()

        assertEquals(SecurityStatus.GUID, repository.securityStatusFlow().value)
        assertEquals(server.data().customer.customerNumber, repository.customerNumber.value)
        assertEquals(3, repository.getLoginWithGuidResponse()!!.passnumberFactorDetails!!.positions!!.size)
    }

    @Test
    fun passnumberLogin_rightDigitsLogIn_wrongDigitsAreRefused() {
        identifyDevice()
        val wrong = passnumberLogin(shift = 1)
        assertFalse(wrong.success)
        assertEquals("M376", wrong.errorCode)
        runBlocking { assertTrue(repository.getNepToken() is DataState.Error) }

        identifyDevice()
        assertTrue(passnumberLogin().success)
    }

    @Test
    fun nepToken_isIssuedForTheLoggedInCustomer() = runBlocking {
        logIn()

        val token = (repository.getNepToken() as DataState.Success).data
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(token.split(".")[1])))
        assertEquals("nep", claims.getString("typ"))
        assertEquals(server.data().customer.customerNumber, claims.getString("sub"))
    }

    @Test
    fun oauthToken_codeExchangedWithItsVerifier_notWithAnother() = runBlocking {
        logIn()
        val verifier = "verifier-" + System.nanoTime()
        val challenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        val tokenApi = GatewayClientModule.provideOAuthTokenApi(retrofit)
        val oauth = OAuthModule().run {
            provideOAuthTokenApi(provideOAuthRetrofit(provideHttpClientProvider(CoreModule.CoreProviders.provideHttpClient(ctx), ctx), Gson()))
        }

        val code = tokenApi.getOAuthToken(GetOAuthTokenRequestModel(challenge, "S256")).data!!
        assertEquals(400, oauth.requestToken("authorization_code", code, "not-$verifier", "graph").code())
        val code2 = tokenApi.getOAuthToken(GetOAuthTokenRequestModel(challenge, "S256")).data!!
        val tokens = oauth.requestToken("authorization_code", code2, verifier, "graph").body()!!
        assertNotNull(tokens.accessToken)
        assertEquals(200, oauth.refreshToken("refresh_token", tokens.refreshToken!!).code())
    }

    @Test
    fun logout_endsTheSessionAtTheGateway() = runBlocking {
        logIn()
        repository.refreshAccessToken()
        assertNotNull(repository.getAccessToken())

        repository.clearSession()

        assertEquals(SecurityStatus.NONE, repository.securityStatusFlow().value)
        assertTrue(repository.getNepToken() is DataState.Error)
    }

    @Test
    fun answersSignedWithAnotherKeyThanTheContentKey_areRefused() = runBlocking {
        // The server's answers verify against the content key that channel authentication gave.
        identifyDevice()
        assertEquals(SecurityStatus.GUID, repository.securityStatusFlow().value)

        val user = JSONObject().put("regMan", server.keys().certificateBase64("regman"))
            .put("user", server.keys().certificateBase64("user")).put("content", server.keys().certificateBase64("user"))
        val keys = Gson().fromJson(user.toString(), AuthenticateChannelModel.Keys::class.java)
        CertStore.initialise(ctx, authKeyId, CertStore.trustedTlsCertHash, keys, null)
        try {
            GatewayClientModule.provideNepTokenApi(retrofit).getNepToken()
            fail("an answer signed with another key was taken")
        } catch (e: IOException) {
            assertEquals("Failed signature check", e.message)
        } finally {
            CertStore.initialise(ctx, authKeyId, CertStore.trustedTlsCertHash, channelKeys, null)
        }
    }

    @Test
    fun renamedAccount_keepsItsName_andAnEmptyNameGivesBackTheProductName() = runBlocking {
        logIn()
        val descriptions = GatewayClientModule.provideAccountDescriptionApi(retrofit)
        val accounts = GatewayClientModule.provideAccountListService(retrofit, StubbedAccountPreferences(ctx), ctx, repository)

        val renamed = descriptions.updateAccountDescription(0, "Bills").data!!
        assertEquals("Bills" to false, renamed.displayDescription to renamed.isDefault)
        val listed = accounts.getAccountList(true).data!!.flatMap { it.accounts.orEmpty() }.first { it.accountIndex == 0 }
        assertEquals("Bills", listed.accountDescription)

        val reset = descriptions.updateAccountDescription(0, "").data!!
        assertEquals(server.data().accounts[0].productName to true, reset.displayDescription to reset.isDefault)
    }

    @Test
    fun frozenCard_staysFrozenInTheNextSession() = runBlocking {
        logIn()
        val cards = GatewayClientModule.provideCardManagementService(retrofit)
        assertTrue(cards.updateCardFreezeIndicator(0, true).success)

        repository.clearSession()
        authenticateChannel()
        logIn()
        val card = cards.getCards(false).data!!.cards!!.first { it.cardIndex == 0 }
        assertEquals(CardFreezeStatus.Frozen, card.freezeStatus)

        cards.updateCardFreezeIndicator(0, false)
        assertEquals(CardFreezeStatus.NotFrozen, cards.getCards(false).data!!.cards!!.first { it.cardIndex == 0 }.freezeStatus)
    }

    companion object {
        /** One stand-in server for the JVM; applyToJvm points the trust store and proxy at it. */
        val server: BankServer by lazy { BankServer.startInProcess().also { it.applyToJvm() } }
    }
}
