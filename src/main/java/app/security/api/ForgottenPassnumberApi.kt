/*
 * Declares Retrofit suspend POST calls for a forgotten passnumber: fetching the available
 * authentication methods, authenticating, and checking availability. Each method is a separate
 * declaration, and the interface enforces no order between them.
 */
package app.security.api

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.ForgottenPassnumberAuthMethodsModel
import uk.co.zaldarix.mobile.bag.security.models.ForgottenPassnumberAvailabilityModel
import uk.co.zaldarix.mobile.bag.security.models.ForgottenPassnumberGetAuthMethodsModel
import uk.co.zaldarix.mobile.bag.security.models.ForgottenPassnumberSelfieAuthenticateModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface ForgottenPassnumberApi {
    @POST("Security/ForgottenPassnumber/GetAuthMethods")
    suspend fun getAuthMethods(
        @Body request: ForgottenPassnumberGetAuthMethodsModel
    ): GatewayResponse<ForgottenPassnumberAuthMethodsModel>

    /**
     * Only the selfie model is accepted here, and unlike the other two calls its result is
     * untyped.
     */
    @POST("Security/ForgottenPassnumber/Authenticate")
    suspend fun authenticate(
        @Body request: ForgottenPassnumberSelfieAuthenticateModel
    ): GatewayResponse<Any>

    /**
     * It takes no body and returns a typed availability model.
     */
    @POST("Security/ForgottenPassnumber/Availability")
    suspend fun availability(): GatewayResponse<ForgottenPassnumberAvailabilityModel>
}
