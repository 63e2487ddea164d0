/*
 * Declares one Retrofit suspend call that posts a request model as the body and returns combined
 * account and customer information. The body is serialized by whichever converter the Retrofit
 * instance holds.
 */
package app.accounts.api

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.accounts.models.AccountsAndCustomerInfoRequestModel
import uk.co.zaldarix.mobile.bag.accounts.models.AccountsAndCustomerInformationModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface AccountsAndCustomerInfoService {
    @POST(value = "Accounts/AccountsAndCustomerInfo/GetAccountsAndCustomerInfo")
    suspend fun getAccountsAndCustomerInfo(
        @Body requestModel: AccountsAndCustomerInfoRequestModel
    ): GatewayResponse<AccountsAndCustomerInformationModel>
}
