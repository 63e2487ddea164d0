package payments2

import app.payments.api.MakeSinglePaymentApi
import app.result.DataState
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney

/**
 * Cancelling from the scam warning (job 9) tells the gateway which journey and account gave up,
 * with the purpose and channel answers the customer gave; a purpose without a channel is allowed.
 */
class SinglePaymentSubmitterTest {

    private val calls = mutableListOf<List<Any?>>()

    /** The API as a proxy: cancelPayment answers with the given response, or throws. */
    private fun api(answer: () -> GatewayResponse<Any>): MakeSinglePaymentApi =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MakeSinglePaymentApi::class.java)) { _, method, args ->
            check(method.name == "cancelPayment") { "unexpected call ${method.name}" }
            // The last argument is the coroutine continuation.
            calls += args.dropLast(1)
            answer()
        } as MakeSinglePaymentApi

    @Test
    fun cancelling_sendsTheJourneyAccountAndAnswers_andSucceedsWhenTheGatewayDoes() = runBlocking {
        val result = SinglePaymentSubmitter(api { GatewayResponse(success = true, data = null) })
            .submitSinglePayment(PaymentJourney.PayNewPayee.code(), 2, "Rent", null)

        assertEquals(DataState.Success(Unit), result)
        assertEquals(listOf(listOf<Any?>(PaymentJourney.PayNewPayee.ordinal, 2, "Rent", null)), calls)
    }

    @Test
    fun aRefusal_keepsTheGatewayCode_orFallsBackToM011() = runBlocking {
        val coded = SinglePaymentSubmitter(api { GatewayResponse(success = false, errorCode = "M009", data = null) })
            .submitSinglePayment(3, 0, "Rent", "Online")
        val uncoded = SinglePaymentSubmitter(api { GatewayResponse(success = false, data = null) })
            .submitSinglePayment(3, 0, "Rent", "Online")

        assertEquals("M009", (coded as DataState.Error).code)
        assertEquals("M011", (uncoded as DataState.Error).code)
    }

    @Test
    fun aFailedCall_becomesAnError_insteadOfThrowing() = runBlocking {
        val result = SinglePaymentSubmitter(api { throw IllegalStateException("offline") })
            .submitSinglePayment(3, 0, null, null)

        assertTrue(result is DataState.Error)
    }
}
