/*
 * Declares Retrofit suspend calls used when amending a credit limit: a body-less POST for the
 * customer's name and address, and a form-encoded eligibility check keyed by account ID.
 */
package app.accounts.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.accounts.models.CreditLimitIncreaseEligibilityModel
import uk.co.zaldarix.mobile.bag.accounts.models.CustomerContactDetails
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface AmendCreditLimitService {
    /**
     * Returns a single contact record, unlike the list returned by the overdraft service's call of
     * the same name.
     */
    @POST("Accounts/AmendCreditLimit/RetrieveCustomerAddressAndName")
    suspend fun getCustomerAddressAndName(): GatewayResponse<CustomerContactDetails>

    @FormUrlEncoded
    @POST("Accounts/AmendCreditLimit/GetIncreaseCreditLimitEligibility")
    suspend fun getIncreaseCreditLimitEligibility(
        @Field("accountId") accountId: Int
    ): GatewayResponse<CreditLimitIncreaseEligibilityModel>
}
