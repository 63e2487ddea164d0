package payments2

import app.payments.api.PayeesApi
import app.result.DataState
import java.lang.reflect.Proxy
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import uk.co.zaldarix.mobile.bag.payments.models.RegularPayeeModel
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel
import uk.co.zaldarix.mobile.bag.payments.models.ViewAndMaintainPayeeDetails
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * The saved payees list (job 12) shows the account's one-off and standing-order payees as one
 * list, ordered by reference.
 */
class GetPayeeListUseCaseTest {

    private val asked = mutableListOf<Any?>()

    private fun api(answer: () -> GatewayResponse<ViewAndMaintainPayeeDetails>): PayeesApi =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PayeesApi::class.java)) { _, method, args ->
            check(method.name == "getAllMandates") { "unexpected call ${method.name}" }
            asked += args[0]
            answer()
        } as PayeesApi

    private fun single(id: String, reference: String?) = SinglePayeeModel(
        id = id, name = "Payee $id", payeeType = "Single", description = null, accountNumber = "1234$id",
        sortCode = "070116", referenceNumber = reference, frictionWarning = false, canEditReference = true,
        cantEditReferenceReason = null, lastPaymentDate = LocalDateTime.of(2025, 1, 1, 0, 0), bankName = null,
    )

    private fun regular(id: String, reference: String?) = RegularPayeeModel(
        payeeId = id, payeeName = "Payee $id", accountNumber = "5678$id", reference = reference,
        payeeType = "Regular", sortCode = "201010", description = "monthly", preConfirmationMessage = null,
    )

    @Test
    fun bothKindsOfPayee_makeOneListOrderedByReference() = runBlocking {
        val mandates = ViewAndMaintainPayeeDetails(
            regularPayees = listOf(regular("R1", "RENT"), regular("R2", null)),
            singlePayees = listOf(single("S1", "TICKETS"), single("S2", "GIFT")),
        )

        val result = GetPayeeListUseCase(api { GatewayResponse(success = true, data = mandates) }).loadPayees(5)

        val payees = (result as DataState.Success).data
        assertEquals(listOf("R2", "S2", "R1", "S1"), payees.map { it.payeeId })
        assertEquals(listOf("Regular", "Single", "Regular", "Single"), payees.map { it.payeeType })
        assertEquals(listOf<Any?>(5), asked)
    }

    @Test
    fun noPayeesOfEitherKind_isAnEmptyList_andARefusalKeepsItsCode() = runBlocking {
        val none = GetPayeeListUseCase(api { GatewayResponse(success = true, data = ViewAndMaintainPayeeDetails(null, null)) })
            .loadPayees(0)
        val refused = GetPayeeListUseCase(api { GatewayResponse(success = false, errorCode = "M009", data = null) })
            .loadPayees(0)

        assertEquals(DataState.Success(emptyList<Any>()), none)
        assertEquals("M009", (refused as DataState.Error).code)
    }
}
