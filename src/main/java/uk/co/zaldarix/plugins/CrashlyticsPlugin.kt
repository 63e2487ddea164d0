/*
 * Cordova plugin that forwards log messages from the web layer to a DynatraceTracker obtained
 * through a Hilt entry point. execute reads the first argument as the message and reports it as an
 * event. "logException" also reports a generic RuntimeException, and unknown actions return false.
 */
package uk.co.zaldarix.plugins

import dagger.hilt.android.EntryPointAccessors
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import app.util3.DynatraceTracker

class CrashlyticsPlugin : CordovaPlugin() {
    interface CrashlyticsLoggerProvider {
        fun getLogger(): DynatraceTracker
    }

    private val logger: DynatraceTracker
        get() = (loggerProvider).getLogger()

    /**
     * Looked up from the application's Hilt component on every access, so cordova must already be
     * initialised.
     */
    val loggerProvider: CrashlyticsLoggerProvider
        get() = EntryPointAccessors.fromApplication(cordova.activity
                .applicationContext,
                CrashlyticsLoggerProvider::class.java)

    override fun execute(action: String, data: JSONArray, callbackContext: CallbackContext): Boolean {

        var logline = "unable to parse Crashlytics message"
        try {
            // A missing or null first argument leaves the default message in place.
            logline = data.getString(0)
        } catch (ex: Exception) {
            // fall back to the default message
        }

        when (action) {
            "log" -> {
                logger.reportEvent("CrashlyticsPlugin.execute", logline)
                return true
            }
            "logException" -> {
                logger.reportEvent("CrashlyticsPlugin.execute", logline)
                logger.reportError("CrashlyticsPlugin received logException",
                        RuntimeException("error from Sencha app"))
                return true
            }
        }
        return false
    }
}
