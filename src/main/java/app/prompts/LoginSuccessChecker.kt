package app.prompts

import login.LoginSuccessRepository

/**
 * Reads the login success state from [LoginSuccessRepository].
 */
class LoginSuccessChecker(
    private val loginSuccessRepository: LoginSuccessRepository,
) {

    /**
     * Reads the repository on every call; nothing is cached here.
     */
    fun isLoggedIn(): Boolean {
        return loginSuccessRepository.hasLoginSucceeded()
    }
}
