/*
 * Result callback for showing a Medallia form: success is logged at debug level, while an error is
 * logged with the survey id, error code and message, and then the optional failure action runs.
 */
package app.util3

import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback
import logging.Logger

class FormShowCallback(private val surveyId: String, private val onFailure: (() -> Unit)?) :
    MDResultCallback {
    override fun onError(error: MDExternalError) {
        Logger.error("Medallia SDK showForm ID failed - surveyId: $surveyId error: ${error.errorCode} ${error.message}")
        onFailure?.invoke()
    }

    override fun onSuccess() {
        Logger.debug("MedalliaWrapper: showForm() displayed - surveyId: $surveyId")
    }
}
