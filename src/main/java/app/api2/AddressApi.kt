/*
 * Declares form-encoded POST endpoints. One looks up address lines for a postcode, and the other
 * updates the address to a looked-up entry chosen by index.
 */
package app.api2

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesCollectionModel
import uk.co.zaldarix.mobile.bag.customer.models.UpdateAddressResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface AddressApi {
    /**
     * The index is sent as given. Nothing here checks it against the collection returned by
     * lookUpAddress.
     */
    @FormUrlEncoded
    @POST("Customer/ManageAddress/UpdateToLookedUpAddress")
    suspend fun updateToLookedUpAddress(
        @Field("index") index: Int
    ): GatewayResponse<UpdateAddressResponseModel>

    @FormUrlEncoded
    @POST("Customer/ManageAddress/LookUpAddress")
    suspend fun lookUpAddress(
        @Field("postcode") postcode: String
    ): GatewayResponse<AddressLinesCollectionModel>
}
