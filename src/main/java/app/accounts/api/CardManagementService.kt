/*
 * Declares Retrofit suspend calls for card management: freezing a card, running a card action,
 * provisioning a card to Google Wallet, listing cards, reading or setting the gambling block, and
 * reading a card's address. Every call is form-encoded. Most name the card by an integer
 * cardIndex, but updateCard and setGamblingBlock send no index.
 */
package app.accounts.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction
import uk.co.zaldarix.mobile.bag.accounts.models.CardControlModel
import uk.co.zaldarix.mobile.bag.accounts.models.CardListModel
import uk.co.zaldarix.mobile.bag.accounts.models.GPayResponseModel
import uk.co.zaldarix.mobile.bag.accounts.models.UpdateCardResultModel
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface CardManagementService {

    /**
     * Example: cardIndex 3 with freezeStatus true is sent as cardIndex=3&freezeStatus=true. The
     * response is typed as Any, so callers get no typed payload.
     */
    @FormUrlEncoded
    @POST("Accounts/CardManagementSca/UpdateCardFreezeIndicator")
    suspend fun updateCardFreezeIndicator(
        @Field("cardIndex") cardIndex: Int,
        @Field("freezeStatus") freezeStatus: Boolean
    ): GatewayResponse<Any>

    /**
     * The enum goes through Retrofit's string converter, which defaults to toString and so to the
     * constant's name unless that is overridden.
     */
    @FormUrlEncoded
    @POST("Accounts/CardManagementSca/UpdateCard")
    suspend fun updateCard(
        @Field("cardAction") cardAction: CardAction
    ): GatewayResponse<UpdateCardResultModel>

    /**
     * Sends three form fields. Because deviceId and walletId are non-null Strings, both always
     * appear in the body.
     */
    @FormUrlEncoded
    @POST("Accounts/CardManagementSca/ProvisionCardForGoogleWallet")
    suspend fun provisionCardForGoogleWallet(
        @Field("cardIndex") cardIndex: Int,
        @Field("deviceId") deviceId: String,
        @Field("walletId") walletId: String
    ): GatewayResponse<GPayResponseModel>

    @FormUrlEncoded
    @POST("Accounts/CardManagementSca/GetCards")
    suspend fun getCards(
        @Field("debitCardListOnly") debitCardListOnly: Boolean
    ): GatewayResponse<CardListModel>

    @FormUrlEncoded
    @POST("Accounts/CardManagementSca/UpdateGamblingBlock")
    suspend fun setGamblingBlock(
        @Field("gamblingBlocked") gamblingBlocked: Boolean
    ): GatewayResponse<CardControlModel>

    @FormUrlEncoded
    @POST("Accounts/CardManagementSca/GetGamblingBlockDetails")
    suspend fun getGamblingBlockDetails(
        @Field("cardIndex") cardIndex: Int
    ): GatewayResponse<CardControlModel>

    @FormUrlEncoded
    @POST("Accounts/CardManagementSca/GetCardAddress")
    suspend fun getCardAddress(
        @Field("cardIndex") cardIndex: Int,
        @Field("cardAction") cardAction: CardAction
    ): GatewayResponse<AddressLinesModel>
}
