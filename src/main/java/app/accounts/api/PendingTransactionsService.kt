/*
 * Declares one Retrofit suspend call that form-encodes an account index, for example
 * accountIndex=0, and returns that account's pending transactions.
 */
package app.accounts.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.accounts.models.PendingTransactionListModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface PendingTransactionsService {
    @FormUrlEncoded
    @POST("Accounts/PendingTransactions/GetPendingTransactions")
    suspend fun getPendingTransactions(
        @Field("accountIndex") accountIndex: Int
    ): GatewayResponse<PendingTransactionListModel>
}
