/*
 * Serialises login success data to JSON with Gson and stores it with the login route.
 * saveLoginSuccess first maps a LoginResponseModel to LoginSuccessData, so both paths save one
 * shape.
 */
package app.security.hybrid

import login.LoginSuccessRepository
import com.google.gson.GsonBuilder
import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingLoginRoute
import uk.co.zaldarix.mobile.bag.security.models.LoginResponseModel
import uk.co.zaldarix.mobile.domain.security.models.LoginSuccessData
import app.util3.toLoginSuccessData
import javax.inject.Inject

class LoginSuccessUseCase @Inject constructor(
    private val loginSuccessRepository: LoginSuccessRepository
) {
    internal suspend fun saveLoginSuccess(
        loginData: LoginResponseModel,
        loginMethod: DigitalBankingLoginRoute
    ){
        saveLoginData(
            successLoginData = loginData.toLoginSuccessData(),
            loginMethod = loginMethod
        )
    }

    suspend fun saveLoginData(successLoginData: LoginSuccessData, loginMethod: DigitalBankingLoginRoute) {
        val json = GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .toJson(successLoginData)
        loginSuccessRepository.save(json, loginMethod)
    }
}
