/*
 * Cordova plugin that answers only "setPreviousPage", calling e on the callback without reading
 * args.
 */
package uk.co.zaldarix.plugins;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AnalyticsBridge extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("setPreviousPage")) {
            callbackContext.e();
            return true;
        } else {
            // Any other action passes this text to callbackContext.a and returns false, Cordova's
            // signal for an unhandled action.
            callbackContext.a("Invalid action name");
        }
        return false;
    }
}
