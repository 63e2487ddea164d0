/*
 * Declares two Retrofit suspend calls for credit card balance transfers. One form-encodes an
 * account index to fetch an offer; the other posts a request model as the body to request the
 * transfer.
 */
package app.accounts.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.accounts.models.BalanceTransferOfferModel
import uk.co.zaldarix.mobile.bag.accounts.models.RequestBalanceTransferModel
import uk.co.zaldarix.mobile.bag.accounts.models.RequestBalanceTransferResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface CreditCardServicingService {
    /**
     * Unlike the offer call, this sends a converter-serialized body rather than form fields.
     */
    @POST(value = "Accounts/CreditCardServicingSca/RequestCreditCardBalanceTransfer")
    suspend fun requestBalanceTransfer(
        @Body requestBalanceTransferModel: RequestBalanceTransferModel?
    ): GatewayResponse<RequestBalanceTransferResponseModel>

    @FormUrlEncoded
    @POST(value = "Accounts/CreditCardServicingSca/GetBalanceTransferOffer")
    suspend fun getBalanceTransferOffer(
        @Field("accountIndex") accountIndex: Int
    ): GatewayResponse<BalanceTransferOfferModel>
}
