/*
 * Declares Retrofit suspend calls for account statements and enriched transaction details. Three
 * methods post to the same full statement endpoint with identical fields and differ only in the
 * model the response is parsed into, so the caller picks the one that matches the account type.
 * Enriched details use an initial call with a body model and an extended call keyed by a string.
 */
package app.accounts.api

import java.time.LocalDateTime
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.accounts.models.CardSavingsAndCurrentAccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsExtendedResponseModel
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsInitialRequestModel
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsInitialResponseModel
import uk.co.zaldarix.mobile.bag.accounts.models.MortgageModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface StatementService {

    /**
     * Posts to a separate mini statement path but parses into the same credit card model as the
     * credit card full statement variant.
     */
    @FormUrlEncoded
    @POST(value = "Accounts/Statement/GetMiniStatement")
    suspend fun getMiniStatement(
        @Field("accountIndex") accountIndex: Int
    ): GatewayResponse<CreditCardModel>

    /**
     * Retrofit skips null field values, so a null date is left out of the form. Non-null dates go
     * through the string converter, which defaults to toString.
     */
    @FormUrlEncoded
    @POST(value = "Accounts/Statement/GetFullStatement")
    suspend fun getCreditCardAccountStatement(
        @Field("accountIndex") accountIndex: Int,
        @Field("statementDate") statementDate: LocalDateTime?,
        @Field("startDate") startDate: LocalDateTime?,
        @Field("endDate") endDate: LocalDateTime?
    ): GatewayResponse<CreditCardModel>

    /**
     * Sends the same request as the credit card variant. Only the response model differs, so
     * choosing the wrong method changes only how the body is parsed.
     */
    @FormUrlEncoded
    @POST(value = "Accounts/Statement/GetFullStatement")
    suspend fun getGeneralCurrentAccountStatement(
        @Field("accountIndex") accountIndex: Int,
        @Field("statementDate") statementDate: LocalDateTime?,
        @Field("startDate") startDate: LocalDateTime?,
        @Field("endDate") endDate: LocalDateTime?
    ): GatewayResponse<CardSavingsAndCurrentAccountModel>

    @FormUrlEncoded
    @POST(value = "Accounts/Statement/GetFullStatement")
    suspend fun getMortgageStatement(
        @Field("accountIndex") accountIndex: Int,
        @Field("statementDate") statementDate: LocalDateTime?,
        @Field("startDate") startDate: LocalDateTime?,
        @Field("endDate") endDate: LocalDateTime?
    ): GatewayResponse<MortgageModel>

    @POST(value = "Accounts/Statement/GetEnrichedTransactionsInitialDetails")
    suspend fun getEnrichedTransactionsInitialDetails(
        @Body
        request: EnrichedTransactionsInitialRequestModel
    ): GatewayResponse<EnrichedTransactionsInitialResponseModel>

    @FormUrlEncoded
    @POST(value = "Accounts/Statement/GetEnrichedTransactionsExtendedDetails")
    suspend fun getEnrichedTransactionsExtendedDetails(
        @Field("key") key: String
    ): GatewayResponse<EnrichedTransactionsExtendedResponseModel>

    /**
     * Posts with no body and returns the payload as a plain string.
     */
    @POST(value = "Accounts/Statement/GetMortgageServicingHubUrl")
    suspend fun getMortgageServicingHubUrl(): GatewayResponse<String>
}
