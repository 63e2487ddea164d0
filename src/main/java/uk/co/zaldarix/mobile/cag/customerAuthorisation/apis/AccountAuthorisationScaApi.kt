/*
 * Retrofit service with two suspend form-encoded POSTs, each wrapped in GatewayResponse: one
 * fetches the account authorisation screen data, the other submits the chosen account indices and
 * gets a RedirectionResponseModel.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.apis

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.CustomerAuthorisationModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.RedirectionResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface AccountAuthorisationScaApi {

    /**
     * The Boolean goes into the form body as the text true or false.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/AccountAuthorisationSca/GetAccountAuthorisations")
    suspend fun getAccountAuthorisations(@Field("isAppSupportLongLiveConsent") isAppSupportLongLiveConsent: Boolean): GatewayResponse<CustomerAuthorisationModel>

    /**
     * Retrofit sends each list element as its own selectedAccountIndexList field, so an empty list
     * sends no such field.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/AccountAuthorisationSca/UpdateAccountAuthorisations")
    suspend fun updateAccountAuthorisations(@Field("selectedAccountIndexList") selectedAccountIndexList: List<Int>): GatewayResponse<RedirectionResponseModel>

}
