package app.prompts

import login.LoginSuccessRepository
import javax.inject.Inject

/**
 * Reads the login success state from [LoginSuccessRepository].
 */
class LoginSuccessChecker @Inject constructor(
    private val loginSuccessRepository: LoginSuccessRepository,
) {

    /**
     * Reads the repository on every call; nothing is cached here.
     */
    fun isLoggedIn(): Boolean {
        return loginSuccessRepository.hasLoginSucceeded()
    }
}
