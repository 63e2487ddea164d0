/*
 * Maps storage actions from the web layer onto LegacyFileStorage, keyed by the string in the first
 * argument. c chooses the action, reads its arguments and passes them with the callback context to
 * one helper, which replies on that context. Unknown actions return false, and a missing argument
 * makes getString throw JSONException out of c.
 */
package uk.co.zaldarix.plugins;

import app.payment.LegacyFileStorage;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class LocalStoragePluginImpl extends CordovaPlugin {

	public void getItem(String key, CallbackContext callbackContext) {
		// The stored text is passed to g unchanged, whatever readFile returns for the key.
		callbackContext.g(LegacyFileStorage.readFile(b.a(), key));
	}

	public void removeItem(String key, CallbackContext callbackContext) {
		try {
			LegacyFileStorage.deleteFile(b.a(), key);
			callbackContext.e();
		} catch (UnsupportedOperationException e) {
			callbackContext.a(e.toString());
		}
	}

	public void clearStorage(CallbackContext callbackContext) {
		LegacyFileStorage.deleteAllFiles(b.a());
		callbackContext.e();
	}

	public void setItem(String key, String value, CallbackContext callbackContext) {
		// writeFile's boolean decides the reply; false passes an empty string to a.
		if (LegacyFileStorage.writeFile(b.a(), key, value)) {
			callbackContext.e();
		} else {
			callbackContext.a("");
		}
	}

	@Override
	public boolean c(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		switch (action) {

			case "getObject":
				getItem(args.getString(0), callbackContext);
				break;
			case "setObject":
				setItem(args.getString(0), args.getString(1), callbackContext);
				break;
			case "removeObject":
				removeItem(args.getString(0), callbackContext);
				break;
			case "resetLocalStorage":
				clearStorage(callbackContext);
				break;
			default: {
				return false;
			}
		}

		return true;
	}
}
