package uk.co.zaldarix.mobile.data.gateway.security

import android.content.Context
import android.provider.Settings
import android.util.Base64
import app.api.LiveApiSession
import app.api.toJson
import app.api.toResult
import app.payment.LegacyFileStorage
import app.result.DataState
import app.result.toError
import app.security.api.LoginWithGuidApi
import app.security.api.LogoutApi
import app.security.api.NepTokenApi
import app.security.api.OAuthTokenApi
import com.google.gson.Gson
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import logging.Logger
import overdraft.viewmodel.SenchaResponseSource
import uk.co.zaldarix.mobile.bag.security.models.AuthFactorsResponseModel
import uk.co.zaldarix.mobile.bag.security.models.GetOAuthTokenRequestModel
import uk.co.zaldarix.mobile.bag.security.models.LoginResponseModel
import uk.co.zaldarix.mobile.bag.security.models.LoginWithGuidModel
import uk.co.zaldarix.mobile.bag.security.models.LoginWithGuidResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * Holds the security session: what LoginWithGuid and the passnumber login return, the customer
 * number they identify, the tokens that the GraphQL clients send, and the device's own values
 * (GUID, CLID, Android id) that the login and challenge payloads carry.
 *
 * The device GUID and CLID live in the legacy file storage, shared with the web app and the
 * Cordova plugins under "MOBILE DEVICE GUID" and "MOBILE DEVICE CLID". The server canary is the
 * one that channel authentication put on the gateway session.
 */
@Singleton
class SecurityRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
    private val liveApiSession: LiveApiSession,
    private val loginWithGuidApi: LoginWithGuidApi,
    private val logoutApi: LogoutApi,
    private val nepTokenApi: NepTokenApi,
    private val tokenApi: OAuthTokenApi,
) : SenchaResponseSource {

    /**
     * NONE before any login, GUID once LoginWithGuid has identified the customer, FULL once the
     * passnumber, card reader or biometric login has succeeded.
     */
    enum class SecurityStatus {
        NONE,
        GUID,
        FULL,
    }

    private val securityStatus = MutableStateFlow(SecurityStatus.NONE)

    private val customerNumberValue = MutableStateFlow<String?>(null)

    /**
     * The customer number that the last LoginWithGuid returned; null when logged out.
     */
    val customerNumber: StateFlow<String?> = customerNumberValue.asStateFlow()

    /**
     * The messaging consumer is the customer, so this is the customer number as well.
     */
    val consumerId: StateFlow<String?> = customerNumberValue.asStateFlow()

    private var loginWithGuidResponse: LoginWithGuidResponseModel? = null

    private var loginResponse: LoginResponseModel? = null

    private val accessToken = MutableStateFlow<String?>(null)

    private var journeyId: String = UUID.randomUUID().toString()

    private var deviceGuid: String? = null

    /**
     * The key is the path that the web app reads; the value is the JSON of the last response.
     */
    private val responseCache = ConcurrentHashMap<String, String>()

    override fun getResponseForSencha(path: String, body: String?): String =
        responseCache[path] ?: """{ "Success": false }"""

    /**
     * Sends the web app's LoginWithGuid body. A successful response identifies the customer and
     * moves the session to GUID. The whole response is kept for the web app to read back under
     * /Security/Login/LoginWithGuid, failures included.
     */
    suspend fun loginWithGuid(body: String?) {
        try {
            val model = gson.fromJson(body, LoginWithGuidModel::class.java)
            val response = loginWithGuidApi.loginWithGuid(model)
            responseCache[LOGIN_WITH_GUID_PATH] = response.toJson(gson)
            val data = response.data
            if (response.success && data != null) {
                loginWithGuidResponse = data
                customerNumberValue.value = data.customerNumber
                securityStatus.value = SecurityStatus.GUID
            }
        } catch (e: Exception) {
            Logger.logException(e)
            responseCache.remove(LOGIN_WITH_GUID_PATH)
        }
    }

    /**
     * Takes the raw GetLoginAuthFactors response and puts its factors into the kept
     * LoginWithGuid response. A failed, empty or unreadable response changes nothing.
     */
    fun storeAuthFactors(rawData: String?) {
        if (rawData.isNullOrEmpty()) return
        val response: GatewayResponse<AuthFactorsResponseModel> = try {
            gson.fromJson<GatewayResponse<AuthFactorsResponseModel>?>(
                rawData,
                SecurityRepositoryUpdateAuthFactorsType1().type,
            )
        } catch (e: Exception) {
            Logger.logException(e)
            null
        } ?: return
        val factors = response.data ?: return
        if (!response.success) return
        loginWithGuidResponse = loginWithGuidResponse?.copy(
            rcaFactorDetails = factors.rcaFactorDetails,
            passnumberFactorDetails = factors.passnumberFactorDetails,
            channelLockDuration = factors.channelLockDuration,
            passnumberMethodAvailable = factors.passnumberMethodAvailable,
            rcaMethodAvailable = factors.rcaMethodAvailable,
            biometricsMethodAvailable = factors.biometricsMethodAvailable,
            rcaStatus = factors.rcaStatus,
        )
    }

    fun loginWithGuidResponse(): LoginWithGuidResponseModel? = loginWithGuidResponse

    fun getLoginWithGuidResponse(): LoginWithGuidResponseModel? = loginWithGuidResponse

    fun getLoginWithGuid(): LoginWithGuidResponseModel? = loginWithGuidResponse

    fun loginResponse(): LoginWithGuidResponseModel? = loginWithGuidResponse

    /**
     * Keeps the login's response; the session is fully logged in from here on.
     */
    internal fun saveLoginResponse(response: LoginResponseModel) {
        loginResponse = response
        securityStatus.value = SecurityStatus.FULL
    }

    internal fun getLoginResponse(): LoginResponseModel? = loginResponse

    fun securityStatusFlow(): StateFlow<SecurityStatus> = securityStatus.asStateFlow()

    fun getSecurityStateFlow(): StateFlow<SecurityStatus> = securityStatus.asStateFlow()

    fun customerNumberState(): StateFlow<String?> = customerNumber

    fun customerNumberFlow(): Flow<String?> = customerNumber

    fun securityValueState(): StateFlow<String?> = customerNumber

    fun merchantReference(): StateFlow<String?> = customerNumber

    /**
     * True when the customer has turned on biometric login on this device.
     */
    fun isSecurityEnabled(): Boolean =
        LegacyFileStorage.readFile(context, "TOUCH ID ACTIVATED") == "true"

    fun getServerCanary(): String? = liveApiSession.canary

    fun serverCanary(): String? = liveApiSession.canary

    /**
     * The device GUID as stored, Base64.
     */
    fun getDeviceGuid(): String =
        deviceGuid ?: LegacyFileStorage.readFile(context, DEVICE_GUID_FILE).also { deviceGuid = it }

    fun getGuid(): String = getDeviceGuid()

    fun saveDeviceGuid(guid: String) {
        LegacyFileStorage.writeFile(context, DEVICE_GUID_FILE, guid)
    }

    /**
     * Drops the GUID held in memory, so that the next read takes the one just saved.
     */
    fun onDeviceGuidSaved() {
        deviceGuid = null
    }

    /**
     * The CLID bytes that the device's biometric key signs; empty when none is stored.
     */
    fun getClid(): ByteArray =
        Base64.decode(LegacyFileStorage.readFile(context, DEVICE_CLID_FILE), Base64.NO_WRAP)

    /**
     * What a challenge signature starts with: the device's CLID.
     */
    fun getSigningPrefix(): ByteArray = getClid()

    /**
     * The Android id that the gateway knows this device by.
     */
    fun deviceIdentifier(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    fun getDeviceId(): ByteArray = deviceIdentifier().toByteArray(Charsets.UTF_8)

    /**
     * Sent as X-Journey-Id with GraphQL calls; one per session, renewed when the session is cleared.
     */
    fun journeyId(): String = journeyId

    fun getJourneyId(): String = journeyId

    /**
     * Gets an access token for the GraphQL calls if the session has none yet.
     */
    suspend fun prepareSession() {
        if (accessToken.value == null) {
            refreshAccessToken()
        }
    }

    fun getAccessToken(): String? = accessToken.value

    /**
     * Asks the gateway for a new access token. On failure the old one is kept.
     */
    suspend fun refreshAccessToken() {
        try {
            val result = tokenApi.getOAuthToken(GetOAuthTokenRequestModel(null, null)).toResult()
            if (result is DataState.Success) {
                accessToken.value = result.data
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Waits for the session's first access token.
     */
    fun sessionTokens(): suspend () -> String = { accessToken.filterNotNull().first() }

    suspend fun getNepToken(): DataState<String> =
        try {
            nepTokenApi.getNepToken().toResult()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }

    /**
     * The one-time token that hands the session to a web journey.
     */
    suspend fun getAuthToken(): DataState<String> =
        try {
            tokenApi.getWebviewHandoffToken().toResult()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }

    /**
     * Logs out at the gateway, then forgets the session. A failed logout call still clears it.
     */
    suspend fun clearSession() {
        try {
            logoutApi.logout()
        } catch (e: Exception) {
            Logger.d(e)
        }
        clear()
    }

    /**
     * Forgets everything that the logins set. The device's own values stay stored.
     */
    fun clear() {
        loginWithGuidResponse = null
        loginResponse = null
        customerNumberValue.value = null
        accessToken.value = null
        journeyId = UUID.randomUUID().toString()
        responseCache.clear()
        securityStatus.value = SecurityStatus.NONE
    }

    private companion object {
        const val LOGIN_WITH_GUID_PATH = "/Security/Login/LoginWithGuid"
        const val DEVICE_GUID_FILE = "MOBILE DEVICE GUID"
        const val DEVICE_CLID_FILE = "MOBILE DEVICE CLID"
    }
}
