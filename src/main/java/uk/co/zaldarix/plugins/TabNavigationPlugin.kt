/*
 * Handles two Cordova actions from the Sencha layer that show or hide the native bottom tab
 * navigation through MainActivity, logging each call; unknown actions return false.
 */
package uk.co.zaldarix.plugins

import logging.Logger
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * Cordova plugin defining calls from Sencha to the native app to manage the tab navigation.
 */
class TabNavigationPlugin : CordovaPlugin() {
    private val mainActivity: MainActivity
        get() = cordova.activity as MainActivity

    @Throws(JSONException::class)
    override fun execute(action: String, args: JSONArray,
                         callbackContext: CallbackContext): Boolean {
        when (action) {
            "show" -> {
                // The as? cast turns any first argument that is not an Int, such as the string "1"
                // or JSON null, into null, and that null is still passed to selectNavItem. An
                // empty args array makes get throw JSONException.
                showTabNavigation(args.get(0) as? Int)
                return true
            }
            "hide" -> {
                hideTabNavigation()
                return true
            }
        }
        return false
    }

    fun showTabNavigation(index: Int?) {
        Logger.log("Tab navigation show called for $index")
        mainActivity.selectNavItem(index)
    }

    fun hideTabNavigation() {
        Logger.log("Tab navigation hide called")
        mainActivity.setBottomNavHidden(true)
    }
}
