package common

import app.util3.toLoginSuccessData as successDataOf
import uk.co.zaldarix.mobile.bag.security.models.LoginResponseModel
import uk.co.zaldarix.mobile.domain.security.models.LoginSuccessData

/** What a successful login hands on to the screens after it, read from the login response. */
internal fun toLoginSuccessData(loginResponse: LoginResponseModel): LoginSuccessData = loginResponse.successDataOf()
