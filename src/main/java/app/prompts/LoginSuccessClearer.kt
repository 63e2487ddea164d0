package app.prompts

import login.LoginSuccessRepository

class LoginSuccessClearer(
    private val loginSuccessRepository: LoginSuccessRepository,
) {
    /**
     * Delegates to the repository; this class keeps no state of its own.
     */
    fun clearLoginSuccess() {
        loginSuccessRepository.clearLoginSuccess()
    }
}
