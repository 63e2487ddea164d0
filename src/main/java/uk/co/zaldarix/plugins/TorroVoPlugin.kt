/*
 * Cordova plugin that exposes stored cookie preferences to the web layer. "getTorroVo" sends the
 * cookie summary JSON from PreferenceStorage. "setCookieAmendedFlagFalse" clears the amended flag
 * without answering the callback. Both wrap their storage calls in runBlocking, so execute returns
 * only after they finish.
 */
package uk.co.zaldarix.plugins

import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.PluginResult
import org.json.JSONArray
import uk.co.zaldarix.mobile.data.PreferenceStorage

class TorroVoPlugin : CordovaPlugin() {
    interface PreferenceStorageProvider {
        fun getPreferenceStorage(): PreferenceStorage
    }

    /**
     * Resolved from the application's Hilt component on every access.
     */
    private val preferenceProvider: PreferenceStorageProvider
        get() = EntryPointAccessors.fromApplication(cordova.activity.applicationContext,
                PreferenceStorageProvider::class.java)

    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        when (action) {
            "getTorroVo" -> {
                runBlocking {
                    val storage = preferenceProvider
                            .getPreferenceStorage()
                    val msg = storage
                            .getCookieSummaryJson()
                    // The result is sent inside runBlocking, before execute returns true.
                    callbackContext.sendPluginResult(PluginResult(PluginResult.Status.OK, msg))
                }
                return true
            }
            "setCookieAmendedFlagFalse" -> {
                runBlocking {
                    val storage = preferenceProvider
                            .getPreferenceStorage()
                    storage.clearCookieAmendedFlag()
                }
                return true
            }
        }
        return false
    }
}
