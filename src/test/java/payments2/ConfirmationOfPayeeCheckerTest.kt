package payments2

import app.payments.api.ConfirmationOfPayeeApi
import app.result.DataState
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import uk.co.zaldarix.mobile.bag.payments.entities.PayeeName
import uk.co.zaldarix.mobile.bag.payments.enums.ConfirmationOfPayeeResultStatus
import uk.co.zaldarix.mobile.bag.payments.models.ConfirmationOfPayeeRequest
import uk.co.zaldarix.mobile.bag.payments.models.ConfirmationOfPayeeResult
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * Adding a new payee (job 4) asks the gateway to confirm the payee's name against the account: the
 * sort code and account number go as one number, with the name as typed and the reference.
 */
class ConfirmationOfPayeeCheckerTest {

    private val requests = mutableListOf<ConfirmationOfPayeeRequest>()

    private fun api(answer: () -> GatewayResponse<ConfirmationOfPayeeResult>): ConfirmationOfPayeeApi =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfirmationOfPayeeApi::class.java)) { _, method, args ->
            check(method.name == "checkPayeeDetails") { "unexpected call ${method.name}" }
            requests += args[0] as ConfirmationOfPayeeRequest
            answer()
        } as ConfirmationOfPayeeApi

    @Test
    fun aPersonsDetails_areSentAsOneAccountNumber_andTheSuggestedNameComesBack() = runBlocking {
        val close = ConfirmationOfPayeeResult(ConfirmationOfPayeeResultStatus.PartialSuccess, "MBAM", "Alex Carter")

        val result = ConfirmationOfPayeeChecker(api { GatewayResponse(success = true, data = close) })
            .checkPayee("Alex", "Cartor", null, "Personal", "070116", "12345678", "RENT")

        assertEquals(DataState.Success(close), result)
        assertEquals(
            listOf(ConfirmationOfPayeeRequest("Personal", "07011612345678", PayeeName("Alex", "Cartor", null), "RENT")),
            requests,
        )
    }

    @Test
    fun aRefusedOrFailedCheck_isAnError() = runBlocking {
        val refused = ConfirmationOfPayeeChecker(api { GatewayResponse(success = false, errorCode = "M009", data = null) })
            .checkPayee(null, null, "Harbour Lettings", "Business", "204577", "40418822", "FLAT 3")
        val failed = ConfirmationOfPayeeChecker(api { throw IllegalStateException("offline") })
            .checkPayee(null, null, "Harbour Lettings", "Business", "204577", "40418822", "FLAT 3")

        assertEquals("M009", (refused as DataState.Error).code)
        assertTrue(failed is DataState.Error)
    }
}
