package app.util3

import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback
import logging.Logger

/**
 * Basic callback to indicate success or error when medallia engagement API calls have been done.
 */
class EngagementCloseCallback : MDResultCallback {
    override fun onSuccess() {
        Logger.debug("MedalliaWrapper: Closed engagement successfully")
    }

    /**
     * Errors are only logged. Nothing is retried or reported back to the caller.
     */
    override fun onError(error: MDExternalError) {
        Logger.error("MedalliaWrapper: Error closing engagement - error: ${error.errorCode} ${error.message}")
    }
}
