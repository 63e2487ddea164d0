/*
 * Logs in with the wrapped key blocks, the chosen route and the customer session ID, then turns
 * the gateway response into a DataState. Success data is coerced to LoginResponseModel and cached
 * in the security repository. Failures are mapped to error codes.
 */
package app.security.hybrid

import app.auth3.MeltaTecSessionManager
import app.auth3.WrappedKeys
import app.login.LoginApi
import app.result.DataState
import app.result.toError
import com.google.gson.Gson
import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingLoginRoute
import uk.co.zaldarix.mobile.bag.security.models.LoginAuthenticationModel
import uk.co.zaldarix.mobile.bag.security.models.LoginResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject
import javax.inject.Named

class LoginUseCase @Inject constructor(
    private val loginApi: LoginApi,
    @Named("gateway") private val gson: Gson,
    private val meltaTecManager: MeltaTecSessionManager,
    private val securityRepository: SecurityRepository
) {
    suspend fun login(
        encryptedBlocks: WrappedKeys,
        loginOption: DigitalBankingLoginRoute
    ): DataState<*> {
        val result: GatewayResponse<Any>
        // Network exceptions return early as an error state, so result is assigned whenever the
        // code below runs.
        try {
            result = loginApi.login(
                LoginAuthenticationModel(
                    encryptedBlocks.aesKey,
                    encryptedBlocks.rsaKey,
                    loginOption,
                    meltaTecManager.customerSessionId
                )
            )
        } catch (e: Exception) {
            return e.toError()
        }

        try {
            if (result.success) {
                val loginData = result.data.let {
                    // Data of any other type is reserialised to JSON and parsed as
                    // LoginResponseModel. A shape mismatch throws and is caught below.
                    if (it is LoginResponseModel) it
                    else gson.fromJson(gson.toJson(it), LoginResponseModel::class.java)
                }
                securityRepository.saveLoginResponse(loginData)
                return DataState.Success(loginData)
            } else {
                return mapLoginError(result)

            }
        } catch (e: Exception) {
            return e.toError()
        }
    }

    // Maps a failed login response to an error; M511 carries the channel lock duration
    fun mapLoginError(
        result: GatewayResponse<Any>
    ): DataState.Error {
        val errorCode = result.errorCode
        if (errorCode == "M511" && result.data != null) {
            return try {
                val rawValue = gson.toJsonTree(result.data).asJsonObject["ChannelLockDuration"].asInt
                // A duration of 31 is reported as "30"; any other value, for example 12, passes
                // through as "12".
                val errorParameter = if (rawValue == 31) 30.toString() else rawValue.toString()
                DataState.Error(errorCode, errorParameter)
            } catch (e: Exception) {
                // A missing, non-object or non-integer duration falls back to M011.
                DataState.Error("M011")
            }
        }
        // Any other failure keeps its own code, or M011 when the code is null.
        return DataState.Error(errorCode ?: "M011")
    }
}
