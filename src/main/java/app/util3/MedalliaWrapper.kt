package app.util3

import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Feedback surveys (Medallia). BankingApp starts the session and switches collection on or off
 * with the cookie consent; MainActivity shows the survey form of a finished journey (init) or the
 * one the web content asks for by alias (requestConsent), and closes the open engagement (reset).
 */
@Singleton
class MedalliaWrapper @Inject constructor() {

    /** A survey form that can be shown; formId names it. */
    sealed interface ConsentConfig {
        val formId: String
    }

    enum class Journey(override val formId: String) : ConsentConfig {
        DamagedCard("damaged_card"),
    }

    enum class Event(override val formId: String) : ConsentConfig {
        LostCard("lost_card"),
        StolenCard("stolen_card"),
    }

    enum class SurveyType(override val formId: String) : ConsentConfig {
        MoveMoney("move_money"),
        PayNewPayee("pay_new_payee"),
        PayExistingPayee("pay_existing_payee"),
    }

    enum class SurveyForm(override val formId: String) : ConsentConfig {
        MoveMoney("move_money"),
        DigitalVault("digital_vault"),
    }

    private var started = false
    private var enabled = false

    /** The form shown last, until reset closes it. */
    var openForm: String? = null
        private set

    fun start() {
        started = true
        Logger.debug("MedalliaWrapper: session started")
    }

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
        closeForm()
    }

    /** Shows the form of a finished journey. */
    fun init(config: ConsentConfig, scope: CoroutineScope, onRestartRequested: () -> Unit) {
        scope.launch {
            showForm(config.formId, FormShowCallback(config.formId, null), onRestartRequested)
        }
    }

    /** Shows the form with the given alias; onFailure runs when it cannot be shown. */
    fun requestConsent(
        aliasId: String,
        scope: CoroutineScope,
        onFailure: () -> Unit,
        onRestartRequested: () -> Unit,
    ) {
        scope.launch {
            showForm(aliasId, FormShowCallback(aliasId, onFailure), onRestartRequested)
        }
    }

    /** Closes the open engagement. */
    fun reset() {
        closeForm()
        EngagementCloseCallback().onSuccess()
    }

    // onRestartRequested is the activity's hook for a form that asks to restart the session; the
    // forms shown here never ask for it.
    private fun showForm(formId: String, callback: MDResultCallback, onRestartRequested: () -> Unit) {
        // Nothing is shown before start or while the consent keeps collection off.
        if (!started || !enabled) {
            callback.onError(MDExternalError(ERROR_NOT_AVAILABLE, "Medallia is not started or is disabled"))
            return
        }
        openForm = formId
        callback.onSuccess()
    }

    private fun closeForm() {
        openForm = null
    }

    private companion object {
        const val ERROR_NOT_AVAILABLE = 1
    }
}
