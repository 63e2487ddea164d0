package app.login

import app.annotations.a_2
import app.annotations.o
import uk.co.zaldarix.mobile.bag.security.models.LoginAuthenticationModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * The result body is typed Any, so callers must cast or inspect it.
 */
interface LoginApi {

    @o("Security/Login/SCALogin")
    suspend fun login(
        @a_2 loginModel: LoginAuthenticationModel
    ) : GatewayResponse<Any>

}
