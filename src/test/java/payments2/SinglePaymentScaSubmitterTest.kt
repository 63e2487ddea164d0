package payments2

import app.payments.api.MakeSinglePaymentApi
import app.result.DataState
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * Adding a new payee (job 4) starts by telling the gateway which account pays; the screen sends
 * no answers yet, so both answer fields may be null.
 */
class SinglePaymentScaSubmitterTest {

    private val calls = mutableListOf<List<Any?>>()

    /** The API as a proxy: newPayeeSelected answers with the given response, or throws. */
    private fun api(answer: () -> GatewayResponse<Any>): MakeSinglePaymentApi =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MakeSinglePaymentApi::class.java)) { _, method, args ->
            check(method.name == "newPayeeSelected") { "unexpected call ${method.name}" }
            // The last argument is the coroutine continuation.
            calls += args.dropLast(1)
            answer()
        } as MakeSinglePaymentApi

    @Test
    fun choosingTheAccount_sendsItWithoutAnswers_andSucceedsWhenTheGatewayDoes() = runBlocking {
        val result = SinglePaymentScaSubmitter(api { GatewayResponse(success = true, data = null) })
            .submitSca(3, null, null)

        assertEquals(DataState.Success(Unit), result)
        assertEquals(listOf(listOf<Any?>(3, null, null)), calls)
    }

    @Test
    fun aRefusal_keepsTheGatewayCode_orFallsBackToM011() = runBlocking {
        val coded = SinglePaymentScaSubmitter(api { GatewayResponse(success = false, errorCode = "M009", data = null) })
            .submitSca(0, "Yes", "Online")
        val uncoded = SinglePaymentScaSubmitter(api { GatewayResponse(success = false, data = null) })
            .submitSca(0, "Yes", "Online")

        assertEquals("M009", (coded as DataState.Error).code)
        assertEquals("M011", (uncoded as DataState.Error).code)
    }

    @Test
    fun aFailedCall_becomesAnError_insteadOfThrowing() = runBlocking {
        val result = SinglePaymentScaSubmitter(api { throw IllegalStateException("offline") })
            .submitSca(0, null, null)

        assertEquals(true, result is DataState.Error)
    }
}
