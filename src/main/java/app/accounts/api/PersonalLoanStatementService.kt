/*
 * Declares one Retrofit suspend call that form-encodes an account index and returns the personal
 * loan statement model for that account.
 */
package app.accounts.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.accounts.models.PersonalLoanModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface PersonalLoanStatementService {
    @FormUrlEncoded
    @POST("Accounts/PersonalLoanStatement/GetPersonalLoanStatement")
    suspend fun getStatement(
        @Field("accountIndex") accountIndex: Int
    ): GatewayResponse<PersonalLoanModel>
}
