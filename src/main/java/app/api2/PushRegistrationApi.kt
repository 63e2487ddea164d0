/*
 * Declares a form-encoded POST endpoint that registers a push token.
 */
package app.api2

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface PushRegistrationApi {
    /**
     * The response data is untyped Any.
     */
    @FormUrlEncoded
    @POST("Customer/PushRegistration/Register")
    suspend fun register(
        @Field("pushToken") pushToken: String
    ) : GatewayResponse<Any>
}
