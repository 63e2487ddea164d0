/*
 * Declares Retrofit suspend calls for managing an overdraft: reading the customer's contact
 * details and overdraft settings, requesting a limit increase, and confirming a requested limit.
 * An increase goes either through a student/graduate form call or through a body call, and both
 * return the same risk limit decision model.
 */
package app.accounts.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.accounts.models.CustomerContactDetails
import uk.co.zaldarix.mobile.bag.accounts.models.IncreaseOverdraftRequestModel
import uk.co.zaldarix.mobile.bag.accounts.models.OverdraftEligibilityModel
import uk.co.zaldarix.mobile.bag.accounts.models.RiskLimitDecisionModel
import uk.co.zaldarix.mobile.bag.security.models.DataWithErrorResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface ManageOverdraftService {
    /**
     * Returns a list of contact records, whereas the credit limit service's call of the same name
     * returns one.
     */
    @POST("Accounts/ManageOverdraft/RetrieveCustomerAddressAndName")
    suspend fun getCustomerAddressAndName(): GatewayResponse<List<CustomerContactDetails>>

    @FormUrlEncoded
    @POST(value = "Accounts/ManageOverdraft/RequestIncreaseInOverdraftLimitForStudGrad")
    suspend fun submitStudGradOdRequest(
        @Field("requestedOverdraftLimit") requestedOverdraftLimit: Int
    ): GatewayResponse<RiskLimitDecisionModel>

    @POST("Accounts/ManageOverdraft/RequestIncreaseInOverdraftLimit")
    suspend fun requestOverdraftLimitUpdate(
        @Body increaseOverdraftRequestModel: IncreaseOverdraftRequestModel
    ): GatewayResponse<RiskLimitDecisionModel>

    @FormUrlEncoded
    @POST(value = "Accounts/ManageOverdraft/GetOverdraftSettings")
    suspend fun getOverdraftSettings(
        @Field("accountIndex") accountIndex: Int
    ): GatewayResponse<OverdraftEligibilityModel>

    /**
     * Example: 1500 with isIncrease false is sent as
     * requestedOverdraftLimit=1500&isIncrease=false. The model type argument is nullable, so
     * callers must handle a missing payload.
     */
    @FormUrlEncoded
    @POST(value = "Accounts/ManageOverdraft/ConfirmRequestedOverdraftLimit")
    suspend fun confirmRequestedOverdraftAmount(
        @Field("requestedOverdraftLimit") requestedOverdraftLimit: Int,
        @Field("isIncrease") isIncrease: Boolean
    ): GatewayResponse<DataWithErrorResponseModel?>
}
