/*
 * Cordova plugin that passes survey requests to MainActivity. "showForm" asks the activity for
 * cookie consent along with the survey id, and "closeEngagement" resets that consent.
 */
package uk.co.zaldarix.plugins

import logging.Logger
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import uk.co.zaldarix.mobile.ui.MainActivity

class MedalliaPlugin : CordovaPlugin() {

    private val activity
        get() = (cordova.activity as MainActivity)

    fun showForm(surveyId: String?, callbackContext: CallbackContext) {
        Logger.log("MedalliaPlugin showForm called for $surveyId")
        // The callback is handed to the activity, and this method does not answer it.
        activity.requestCookieConsent(surveyId, callbackContext)
    }

    override fun execute(action: String, args: JSONArray,
                         callbackContext: CallbackContext): Boolean {
        when (action) {
            "showForm" -> {
                var id: String? = null
                // get throws when there is no first argument. A non-string value such as a number
                // leaves id null.
                val d = args.get(0)
                if (d is String) id = d

                showForm(id, callbackContext)
                return true
            }
            "closeEngagement" -> {
                activity.resetCookieConsent()
                return true
            }
        }
        return false
    }
}
