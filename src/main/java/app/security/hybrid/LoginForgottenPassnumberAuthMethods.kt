/*
 * Suspending pass-through that fetches the forgotten-passnumber authentication methods from the
 * repository. It forwards the optional encrypted passnumber as given, null included, and returns
 * the repository's DataState as is.
 */
package app.security.hybrid

import app.passnumber2.ForgottenPassnumberRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.security.models.ForgottenPassnumberAuthMethodsModel
import javax.inject.Inject

class LoginForgottenPassnumberAuthMethods @Inject internal constructor(private val loginForgottenPassnumberRepository: ForgottenPassnumberRepository) {
    suspend fun getForgottenPassnumberAuthMethods(encryptPassnumber: String?): DataState<ForgottenPassnumberAuthMethodsModel>
        = loginForgottenPassnumberRepository.getAuthMethods(encryptPassnumber)
}
