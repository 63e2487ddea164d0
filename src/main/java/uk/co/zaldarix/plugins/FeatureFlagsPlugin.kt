/*
 * Cordova plugin that answers "getFlag" with a boolean saying whether a named feature flag is
 * enabled. The name is matched against FeatureFlag enum constants. The resolver comes from a Hilt
 * entry point looked up on each call.
 */
package uk.co.zaldarix.plugins

import dagger.hilt.android.EntryPointAccessors
import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.PluginResult
import org.json.JSONArray

class FeatureFlagsPlugin : CordovaPlugin() {
    interface FeatureFlagsProvider {
        fun getFlagStore(): FeatureFlagResolver
    }

    val flagProvider: FeatureFlagsProvider
        get() = (EntryPointAccessors.fromApplication(cordova
                .activity.applicationContext, FeatureFlagsProvider::class.java))

    override fun execute(action: String, args: JSONArray,
                         callbackContext: CallbackContext): Boolean {
        when (action) {
            "getFlag" -> {
                // getString throws JSONException when there is no first argument.
                val msg = isFlagEnabled(args.getString(0))
                callbackContext.sendPluginResult(PluginResult(PluginResult.Status.OK, msg))
                return true
            }
            else -> return false
        }
    }

    private fun isFlagEnabled(key: String): Boolean {
        // A key matching no enum constant returns false without consulting the resolver, so an
        // unknown name is reported as disabled.
        val flag = FeatureFlag.values().firstOrNull { it.name == key } ?: return false
        return flagProvider.getFlagStore().isFeatureEnabled(flag)
    }
}
