package uk.co.zaldarix.mobile.data.gateway.security

import android.app.Application
import app.api.LiveApiSession
import app.security.api.LoginWithGuidApi
import app.security.api.LogoutApi
import app.security.api.NepTokenApi
import app.security.api.OAuthTokenApi
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus
import uk.co.zaldarix.mobile.bag.security.models.GetOAuthTokenRequestModel
import uk.co.zaldarix.mobile.bag.security.models.LoginWithGuidModel
import uk.co.zaldarix.mobile.bag.security.models.LoginWithGuidResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository.SecurityStatus

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecurityRepositoryTest {

    private var loginAnswer: GatewayResponse<LoginWithGuidResponseModel> = GatewayResponse(success = true, data = identified("4076218835"))
    private var tokenAnswer: GatewayResponse<String> = GatewayResponse(success = true, data = "token-1")

    private val repository = SecurityRepository(
        RuntimeEnvironment.getApplication(),
        Gson(),
        object : LiveApiSession {
            override val client = OkHttpClient()
            override var canary: String? = "canary"
            override fun reset() {}
        },
        object : LoginWithGuidApi {
            override suspend fun loginWithGuid(model: LoginWithGuidModel) = loginAnswer
        },
        object : LogoutApi {
            override suspend fun logout(): GatewayResponse<Any> = throw IOException("offline")
        },
        object : NepTokenApi {
            override suspend fun getNepToken(): GatewayResponse<String> = throw IOException("offline")
        },
        object : OAuthTokenApi {
            override suspend fun getOAuthToken(request: GetOAuthTokenRequestModel) = tokenAnswer
            override suspend fun getWebviewHandoffToken() = tokenAnswer
        },
    )

    @Test
    fun loginWithGuid_identifiesTheCustomer_andAFailedLogoutStillClearsTheSession() = runBlocking {
        repository.loginWithGuid(LOGIN_BODY)

        assertEquals(SecurityStatus.GUID, repository.securityStatusFlow().value)
        assertEquals("4076218835", repository.customerNumber.value)
        assertTrue(repository.getResponseForSencha("/Security/Login/LoginWithGuid", null).contains("4076218835"))

        repository.clearSession()

        assertEquals(SecurityStatus.NONE, repository.securityStatusFlow().value)
        assertNull(repository.customerNumber.value)
        assertNull(repository.getLoginWithGuidResponse())
        assertEquals("""{ "Success": false }""", repository.getResponseForSencha("/Security/Login/LoginWithGuid", null))
    }

    @Test
    fun aRefusedLoginWithGuid_isKeptForTheWebApp_butIdentifiesNobody() = runBlocking {
        loginAnswer = GatewayResponse(success = false, errorCode = "M511", data = null)

        repository.loginWithGuid(LOGIN_BODY)

        assertEquals(SecurityStatus.NONE, repository.securityStatusFlow().value)
        assertNull(repository.customerNumber.value)
        assertTrue(repository.getResponseForSencha("/Security/Login/LoginWithGuid", null).contains("M511"))
    }

    @Test
    fun storeAuthFactors_updatesTheKeptLogin_andIgnoresAFailedResponse() = runBlocking {
        repository.loginWithGuid(LOGIN_BODY)

        repository.storeAuthFactors("""{"success":false,"data":{"channelLockDuration":99}}""")
        assertEquals(0, repository.getLoginWithGuidResponse()!!.channelLockDuration)

        repository.storeAuthFactors("""{"success":true,"data":{"channelLockDuration":30,"rcaMethodAvailable":true,"RCAStatus":"1"}}""")
        assertEquals(30, repository.getLoginWithGuidResponse()!!.channelLockDuration)
        assertTrue(repository.getLoginWithGuidResponse()!!.rcaMethodAvailable)
    }

    @Test
    fun refreshAccessToken_keepsTheOldTokenWhenTheGatewayRefuses() = runBlocking {
        repository.refreshAccessToken()
        tokenAnswer = GatewayResponse(success = false, errorCode = "M100", data = null)
        repository.refreshAccessToken()

        assertEquals("token-1", repository.getAccessToken())
    }

    private companion object {
        const val LOGIN_BODY = """{"rsaEncryptedBlock":"r","aesEncryptedBlock":"a","tourVersion":1}"""

        fun identified(customerNumber: String) = LoginWithGuidResponseModel(
            null, null, null, 0, true, false, false, null, false, 0L, customerNumber, null, true,
            RCAStatus.values().first(), 0, false, false,
        )
    }
}
