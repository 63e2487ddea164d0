package app.payments.api

import app.annotations.a_2
import app.annotations.o
import uk.co.zaldarix.mobile.bag.payments.models.ConfirmationOfPayeeRequest
import uk.co.zaldarix.mobile.bag.payments.models.ConfirmationOfPayeeResult
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * Sends the entered payee details and returns the check result. The call suspends, so it must run
 * inside a coroutine.
 */
interface ConfirmationOfPayeeApi {

    @o("Payments/ConfirmationOfPayee/CheckPayeeDetails")
    suspend fun checkPayeeDetails(@a_2 confirmationOfPayeeRequest: ConfirmationOfPayeeRequest):
            GatewayResponse<ConfirmationOfPayeeResult>

}
