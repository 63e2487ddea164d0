package login

import app.webbridge.WebSessionBridge
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingLoginRoute
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the outcome of a native login for the rest of the app: whether one has succeeded since it
 * was last cleared, and which process the customer is to be taken to once logged in (from a
 * shortcut, a notification or a screen that sent them to log in).
 *
 * The login's success data is handed to the web app's session, as JSON under
 * "__predefined__loginSuccessData", with the route under "__predefined__loginMethod".
 */
@Singleton
class LoginSuccessRepository @Inject constructor(
    private val senchaBridge: WebSessionBridge,
) {

    /**
     * A process the app goes to after login. The value is the name a shortcut's intent action ends
     * with, lowercased.
     */
    enum class LoginSuccessStatus(val value: String) {
        None(""),
        BraraVioSettings("braraviosettings"),
        ZaltaNex("zaltanex");

        companion object {
            /**
             * The status whose value matches, ignoring case; None for any other value.
             */
            fun fromValue(value: String?): LoginSuccessStatus =
                entries.firstOrNull { it != None && it.value.equals(value, ignoreCase = true) } ?: None
        }
    }

    /**
     * The process to go to after the next login; None when there is none.
     */
    var status: LoginSuccessStatus = LoginSuccessStatus.None

    private var loginSucceeded = false

    private val loginRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Emits each time something asks for the customer to log in.
     */
    val loginRequested: SharedFlow<Unit> = loginRequests.asSharedFlow()

    @JvmName("updateStatus")
    fun setStatus(status: LoginSuccessStatus) {
        this.status = status
    }

    fun setLoginStatus(status: LoginSuccessStatus) {
        this.status = status
    }

    fun requestLogin() {
        loginRequests.tryEmit(Unit)
    }

    /**
     * Marks the login as succeeded and hands its data to the web app.
     */
    suspend fun save(loginSuccessJson: String, loginMethod: DigitalBankingLoginRoute) {
        loginSucceeded = true
        senchaBridge.setSessionValue("__predefined__loginSuccessData", loginSuccessJson)
        senchaBridge.setSessionValue("__predefined__loginMethod", loginMethod.intValue)
    }

    fun hasLoginSucceeded(): Boolean = loginSucceeded

    fun clearLoginSuccess() {
        loginSucceeded = false
    }
}
