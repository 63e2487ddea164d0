/*
 * Declares settings endpoints for retrieving settings, viewing the address, and updating the phone
 * number, greeting and email address. They use a mix of body-based and form-encoded POSTs.
 */
package app.api2

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesModel
import uk.co.zaldarix.mobile.bag.customer.models.ContactNumberModel
import uk.co.zaldarix.mobile.bag.customer.models.MySettingsResultModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface MySettingsApi {
    /**
     * Sends ContactNumberModel as a converter-serialized request body, not as form fields, and
     * gets back response data typed Boolean.
     */
    @POST("Customer/MySettingsSca/UpdatePhoneNumber")
    suspend fun updatePhoneNumber(
        @Body contactNumber: ContactNumberModel
    ): GatewayResponse<Boolean>

    @POST("Customer/MySettingsSca/RetrieveMySettings")
    suspend fun retrieveMySettings(): GatewayResponse<MySettingsResultModel>

    @POST("Customer/MySettingsSca/ViewAddress")
    suspend fun viewAddress(): GatewayResponse<AddressLinesModel>

    @FormUrlEncoded
    @POST("Customer/MySettingsSca/UpdateGreeting")
    suspend fun updateGreeting(
        @Field("greeting") greeting: String
    ): GatewayResponse<Any>

    /**
     * Both values are form fields. Retrofit writes confirmEmailDeletion using its string form,
     * true or false.
     */
    @FormUrlEncoded
    @POST("Customer/MySettingsSca/UpdateEmailAddress")
    suspend fun updateEmailAddress(
        @Field("emailAddress") emailAddress: String,
        @Field("confirmEmailDeletion") confirmEmailDeletion: Boolean
    ): GatewayResponse<Any>
}
