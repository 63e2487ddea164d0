package payments2

import app.payments.api.MakeSinglePaymentApi
import app.result.DataState
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * The fraud warning (BririDor screen) is answered on its own route: continuing or cancelling
 * acknowledges the warning (AcknowledgeFraudWarning); the confirmation that follows has its own.
 */
class SubmitScaResponseUseCaseTest {

    @Test
    fun theWarningsAnswer_goesToAcknowledgeFraudWarning() = runBlocking {
        val calls = mutableListOf<String>()
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MakeSinglePaymentApi::class.java)) { _, method, args ->
            calls += "${method.name}${args.dropLast(1)}"
            GatewayResponse<Any>(success = true, data = null)
        } as MakeSinglePaymentApi

        assertEquals(DataState.Success(Unit), SubmitScaResponseUseCase(api)("T1", true))
        assertEquals(listOf("acknowledgeFraudWarning[T1, true]"), calls)
    }
}
