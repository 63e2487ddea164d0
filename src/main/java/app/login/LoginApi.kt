/*
 * Declares a Retrofit service whose suspending login call posts the authentication model as the
 * request body to the Security/Login/SCALogin path and returns an untyped gateway response.
 */
package app.login

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.LoginAuthenticationModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface LoginApi {

    @POST("Security/Login/SCALogin")
    suspend fun login(
        @Body loginModel: LoginAuthenticationModel
    ) : GatewayResponse<Any>

}
