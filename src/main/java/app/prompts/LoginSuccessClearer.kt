/*
 * Forwards a single call that clears the stored login success state, for injected callers.
 */
package app.prompts

import login.LoginSuccessRepository
import javax.inject.Inject

class LoginSuccessClearer @Inject constructor(
    private val loginSuccessRepository: LoginSuccessRepository,
) {
    fun clearLoginSuccess() {
        loginSuccessRepository.clearLoginSuccess()
    }
}
