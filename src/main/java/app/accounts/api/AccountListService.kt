/*
 * Declares Retrofit suspend calls for the account list endpoints. One fetches grouped accounts;
 * the other two take an account index and fetch sharing or reinvestment handoff details for that
 * account.
 */
package app.accounts.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.accounts.models.AccountGroupModel
import uk.co.zaldarix.mobile.bag.accounts.models.ReinvestmentHandoffDetailsModel
import uk.co.zaldarix.mobile.bag.accounts.models.ShareAccountDetailsModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface AccountListService {
    /**
     * Form-encodes the flag as realtimeBalances=true or realtimeBalances=false, and returns a list
     * of groups rather than a flat list of accounts.
     */
    @FormUrlEncoded
    @POST("Accounts/AccountList/Index")
    suspend fun getAccountList(
        @Field("realtimeBalances") realtimeBalances: Boolean
    ): GatewayResponse<List<AccountGroupModel>>

    @FormUrlEncoded
    @POST(value = "Accounts/AccountList/GetAccountSharingDetails")
    suspend fun getAccountShareDetails(
        @Field("accountIndex") accountIndex: Int
    ): GatewayResponse<ShareAccountDetailsModel>

    @FormUrlEncoded
    @POST(value = "Accounts/AccountList/GetAccountReinvestmentHandoff")
    suspend fun getAccountReinvestmentHandoff(
        @Field("accountIndex") accountIndex: Int
    ): GatewayResponse<ReinvestmentHandoffDetailsModel>
}
