/*
 * Wraps one injected MeltaTec client and checks the client's current state before each session,
 * context or masking call. When the state is wrong or a call fails, it logs instead of throwing.
 * startClient must succeed from STOPPED before the other calls reach the SDK, and it assigns the
 * first customer session id, which restartSession later replaces. restartPending is the only state
 * shared between restartSession and the listener registered at construction, so a deferred restart
 * runs when the client next reports STARTED. changeContext is posted to the main dispatcher on the
 * application scope, whereas setCoordinatesMasking runs on the calling thread.
 */
package app.auth3

import android.app.Application
import androidx.annotation.MainThread
import logging.Logger
import com.meltatec.client.android.sdk.MeltaTecClient
import com.meltatec.client.android.sdk.contract.ExtendedOptions
import com.meltatec.client.android.sdk.contract.events.IStateChangedEventListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject
import app.di4.ApplicationScope
import app.di4.MainDispatcher
import javax.inject.Singleton

/**
 * Class that is used to control the MeltaTec SDK.
 * Controls SDK session start, restart and context changes. A restart requested while the SDK is not
 * started runs on a later state change once the SDK is started.
 */
@Singleton
class MeltaTecSessionManager @Inject constructor(
    private val application: Application,
    meltaTecClient: MeltaTecClient,
    @ApplicationScope private val applicationScope: CoroutineScope,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher
) {
    private val client: MeltaTecClient = meltaTecClient
    /**
     * Cleared as soon as a restart runs in STARTED, even if startNewSession then throws, so a
     * failed restart is not retried.
     */
    private var restartPending = false
    /**
     * Empty until the first start; each start attempt or STARTED restart assigns a fresh UUID
     * before the SDK call, so the id changes even if that call throws.
     */
    var customerSessionId: String = ""
        private set
    init {
        client.setLogLevel(com.meltatec.client.android.sdk.contract.LogLevel.CRITICAL)
        // Fires on every state change but acts only when a restart is pending and the new state is
        // STARTED, so a change to STARTING leaves the flag set for a later event.
        client.addEventListener(IStateChangedEventListener {
            if (restartPending && client.state == com.meltatec.client.android.sdk.contract.State.STARTED) {
                Logger.debug("State change triggered session restart")
                restartSession()
            }
        })
    }

    fun changeContext(contextName: String) {
        applicationScope.launch(mainDispatcher) {
            // STARTING is accepted here, while restartSession and setCoordinatesMasking need
            // STARTED; in any other state the change is dropped with a warning and is not retried.
            if (client.state == com.meltatec.client.android.sdk.contract.State.STARTED || client.state == com.meltatec.client.android.sdk.contract.State.STARTING) {
                try {
                    client.changeContext(contextName)
                } catch (e: Exception) {
                    Logger.error(e, "Error changing context.")
                }
            } else
                Logger.warning("Error changing context. The sdk is the %s state.", client.state.name)
        }
    }

    // Creates a new session
    fun restartSession() {
        // Example: called while STOPPED, it logs, sets restartPending and returns; when a later
        // state change reports STARTED, the listener calls back here and a new UUID session
        // starts.
        when (client.state) {
            com.meltatec.client.android.sdk.contract.State.STARTED -> {
                restartPending = false
                customerSessionId = UUID.randomUUID().toString()
                try {
                    client.startNewSession(customerSessionId)
                } catch (exception: Exception) {
                    Logger.error(exception, "Error updating customer session id.")
                }
            }

            else -> {
                Logger.warning(
                    "Error updating customer session id. The sdk is the %s state.",
                    client.state.name
                )
                restartPending = true
            }
        }
    }

    @MainThread
    fun setCoordinatesMasking(enableMasking: Boolean) {
        if (client.state == com.meltatec.client.android.sdk.contract.State.STARTED) {
            try {
                client.setCoordinatesMasking(enableMasking)
            } catch (exception: Exception) {
                Logger.error(exception, "Error enabling the coordinate masking API")
            }
        } else {
            Logger.warning("Error enabling the coordinate masking API : the SDK is in the STOPPED state.")
        }
    }

    fun startClient() {
        when (client.state) {
            // Only a STOPPED client is started; any other state logs a warning and keeps the
            // current session id.
            com.meltatec.client.android.sdk.contract.State.STOPPED -> {
                try {
                    customerSessionId = UUID.randomUUID().toString()
                    val options = ExtendedOptions()
                    options.setEnableElementValuesMasking(true) // removing values from elements using IDs
                    options.setElementValuesMaskingList(
                        listOf(
                            "keypad",
                            "keypad_one",
                            "keypad_two",
                            "keypad_three",
                            "keypad_four",
                            "keypad_five",
                            "keypad_six",
                            "keypad_seven",
                            "keypad_eight",
                            "keypad_nine",
                            "keypad_fn",
                            "keypad_zero",
                            "keypad_delete"
                        )
                    )
                    options.setProtocolType(com.meltatec.client.android.sdk.contract.BCProtocolType.V4)
                    // Exceptions from building options or from start are logged and not rethrown,
                    // so startClient returns normally either way.
                    client.start(
                        "https://bcwup.example",
                        "MELTATEC_CUSTOMER_ID",
                        application,
                        customerSessionId,
                        options,
                        null
                    )

                } catch (exception: Exception) {
                    Logger.error(exception, "Error starting MeltaTec.")
                }
            }

            else -> Logger.warning("Error starting MeltaTec. Client in %s state.", client.state.name)
        }
    }
}
