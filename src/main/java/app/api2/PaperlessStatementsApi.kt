/*
 * Declares POST endpoints that read and write paperless statement settings.
 */
package app.api2

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.customer.models.GetPaperlessStatementsModel
import uk.co.zaldarix.mobile.bag.customer.models.SetPaperlessStatementsModel
import uk.co.zaldarix.mobile.bag.customer.models.SetPaperlessStatementsResultModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface PaperlessStatementsApi {
    @POST("Customer/PaperlessStatementsSca/GetPaperlessSettings")
    suspend fun getPaperlessSettings(): GatewayResponse<GetPaperlessStatementsModel>

    /**
     * This call uses different request and response types from getPaperlessSettings. Settings read
     * there must therefore be mapped into SetPaperlessStatementsModel before they are sent.
     */
    @POST("Customer/PaperlessStatementsSca/SetPaperlessSettings")
    suspend fun setPaperlessSettings(
        @Body model: SetPaperlessStatementsModel
    ): GatewayResponse<SetPaperlessStatementsResultModel>
}
