package app.identify.usecase

import android.app.Application
import app.api.LiveApiSession
import app.enrolment.IdentifyWithCustomerNumberUseCase
import app.result.DataState
import app.security.api.IdentifyCustomerApi
import app.security.api.LoginWithGuidApi
import app.security.api.LogoutApi
import app.security.api.NepTokenApi
import app.security.api.OAuthTokenApi
import com.google.gson.Gson
import java.io.IOException
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.bag.security.models.GetOAuthTokenRequestModel
import uk.co.zaldarix.mobile.bag.security.models.IdentifyWithAccountNumberModel
import uk.co.zaldarix.mobile.bag.security.models.IdentifyWithCustomerNumberModel
import uk.co.zaldarix.mobile.bag.security.models.LoginWithGuidModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdentifyUseCasesTest {

    private val sent = mutableListOf<IdentifyWithCustomerNumberModel>()
    private var answer: () -> GatewayResponse<Any> = { GatewayResponse(success = true, data = Unit) }

    private val repository = IdentifyWithCustomerNumberUseCase(
        SecurityRepository(
            RuntimeEnvironment.getApplication(),
            Gson(),
            object : LiveApiSession {
                override val client = OkHttpClient()
                override var canary: String? = null
                override fun reset() {}
            },
            object : LoginWithGuidApi {
                override suspend fun loginWithGuid(model: LoginWithGuidModel) = throw IOException("unused")
            },
            object : LogoutApi {
                override suspend fun logout(): GatewayResponse<Any> = throw IOException("unused")
            },
            object : NepTokenApi {
                override suspend fun getNepToken(): GatewayResponse<String> = throw IOException("unused")
            },
            object : OAuthTokenApi {
                override suspend fun getOAuthToken(request: GetOAuthTokenRequestModel): GatewayResponse<String> = throw IOException("unused")
                override suspend fun getWebviewHandoffToken(): GatewayResponse<String> = throw IOException("unused")
            },
        ),
        object : IdentifyCustomerApi {
            override suspend fun identifyWithAccountNumber(model: IdentifyWithAccountNumberModel): GatewayResponse<Any> =
                throw IOException("unused")

            override suspend fun identifyWithCustomerNumber(model: IdentifyWithCustomerNumberModel): GatewayResponse<Any> {
                sent += model
                return answer()
            }
        },
    )

    @Test
    fun theStepsAnswers_areSentTogether_whenTheIdentityIsConfirmed() = runBlocking {
        val dob = LocalDateTime.of(1980, 2, 29, 0, 0)
        SetCustomerNumberUseCase(repository).setCustomerNumber("4076218835")
        SetDobUseCase(repository).setDob(dob)
        SetAddressUseCase(repository).setAddress("AB1 2CD", addressIsOverseas = false)

        assertEquals(DataState.Success(Unit), ConfirmIdentityUseCase(repository).confirm())

        val request = sent.single()
        assertEquals("4076218835", request.customerNumber)
        assertEquals(dob, request.dateOfBirth)
        assertEquals("AB1 2CD", request.postCode)
        assertEquals(request, GetIdentifyModelUseCase(repository).getIdentifyModel())
    }

    @Test
    fun aRefusal_keepsItsCode_aFailure_isM001_andClearingForgetsTheAnswers() = runBlocking {
        SetCustomerNumberUseCase(repository).setCustomerNumber("4076218835")
        answer = { GatewayResponse(success = false, errorCode = "M120", data = null) }
        assertEquals(DataState.Error("M120"), ConfirmIdentityUseCase(repository).confirm())

        answer = { throw IOException("offline") }
        assertEquals(DataState.Error("M001"), ConfirmIdentityUseCase(repository).confirm())

        ClearLookupUseCase(repository).clear()
        assertNull(GetIdentifyModelUseCase(repository).getIdentifyModel().customerNumber)
    }
}
