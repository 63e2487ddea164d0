package payments2

import app.payments.api.PaymentsTransferSettingsApi
import app.result.DataState
import com.google.gson.Gson
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import payments.sca.PaymentsTransferSettingsRepository
import uk.co.zaldarix.mobile.bag.payments.entities.AmountRange
import uk.co.zaldarix.mobile.bag.payments.models.PaymentsTransferSettingsModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney

/**
 * The amount limits of a payment (job 8) come from the gateway's transfer settings of the paying
 * account: payees get the payment range, a nominated account the transfer range.
 */
class TransferRangeUseCaseTest {

    private var fetches = 0
    private val paymentRange = AmountRange(1.0, 250.0)
    private val transferRange = AmountRange(0.01, 10000.0)

    private fun useCase(answer: GatewayResponse<List<PaymentsTransferSettingsModel>>): TransferRangeUseCase {
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentsTransferSettingsApi::class.java)) { _, method, _ ->
            check(method.name == "getPaymentsTransferSettings") { "unexpected call ${method.name}" }
            fetches++
            answer
        } as PaymentsTransferSettingsApi
        return TransferRangeUseCase(GetTransferSettingsUseCase(PaymentsTransferSettingsRepository(api, Gson())))
    }

    private val settings = GatewayResponse(
        success = true,
        data = listOf(
            PaymentsTransferSettingsModel(7, AmountRange(5.0, 5.0), AmountRange(5.0, 5.0), null, null),
            PaymentsTransferSettingsModel(2, paymentRange, transferRange, null, null),
        ),
    )

    @Test
    fun eachJourneyTakesItsOwnRange_fromTheSettingsOfThePayingAccount_fetchedOnce() = runBlocking {
        val ranges = useCase(settings)

        assertEquals(DataState.Success(paymentRange), ranges.getSourceAmountRange(PaymentJourney.PayExistingPayee, 2))
        assertEquals(DataState.Success(paymentRange), ranges.getSourceAmountRange(PaymentJourney.PayNewPayee, 2))
        assertEquals(DataState.Success(transferRange), ranges.getSourceAmountRange(PaymentJourney.NominatedAccount, 2))
        assertEquals(1, fetches)
    }

    @Test
    fun anAccountWithoutSettings_orAGatewayRefusal_givesAnError() = runBlocking {
        val missing = useCase(settings).getSourceAmountRange(PaymentJourney.PayExistingPayee, 3)
        val refused = useCase(GatewayResponse(success = false, errorCode = "M009", data = null))
            .getSourceAmountRange(PaymentJourney.PayExistingPayee, 2)

        assertEquals("M011", (missing as DataState.Error).code)
        assertEquals("M009", (refused as DataState.Error).code)
    }

    @Test
    fun aJourneyWithoutALimitRange_isAnError() = runBlocking {
        val result = useCase(settings).getSourceAmountRange(PaymentJourney.CreditCardPayment, 2)

        assertEquals(true, result is DataState.Error)
    }
}
