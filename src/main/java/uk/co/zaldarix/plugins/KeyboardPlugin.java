/*
 * Lets the web layer open or close the soft keyboard and subscribe to visibility changes.
 * showKeyboard and hideKeyboard act on the web view through the InputMethodManager obtained in g,
 * so g must have run before those actions. The subscriber sits in a static field shared by every
 * instance. notifyVisibleChange, a static entry point, sends {"open": visible} to that subscriber,
 * and j clears it.
 */
package uk.co.zaldarix.plugins;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyboardPlugin extends CordovaPlugin {

	public InputMethodManager inputMethodManager;
	/**
	 * Because this field is static, only the latest onKeyboardVisibleChange caller receives
	 * changes; each new call replaces the previous subscriber.
	 */
	public static CallbackContext callbackContext;

	@Override
	public boolean c(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		if (action.equals("showKeyboard")) {
			showKeyboard();
			callbackContext.e();
			return true;
		}

		if (action.equals("hideKeyboard")) {
			hideKeyboard();
			callbackContext.e();
			return true;
		}

		if (action.equals("onKeyboardVisibleChange")) {
			// No reply is sent here; the context is only held for later notifyVisibleChange calls.
			KeyboardPlugin.callbackContext = callbackContext;
			return true;
		}

		return false;
	}

	public final void showKeyboard() {
		inputMethodManager.showSoftInput(this.a.getView(), InputMethodManager.SHOW_IMPLICIT);
	}

	public final void hideKeyboard() {
		// Hiding needs the view's window token; flag 0 requests no extra hide options.
		inputMethodManager.hideSoftInputFromWindow(this.a.getView().getWindowToken(), 0);
	}

	@Override
	public void g(final CordovaInterface cordova, CordovaWebView webView) {
		super.g(cordova, webView);
		inputMethodManager = (InputMethodManager) cordova.a().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void j() {
		super.j();
		KeyboardPlugin.callbackContext = null;
	}

	public static void notifyVisibleChange(Boolean visible) {
		// Does nothing before anyone subscribes or after j has cleared the subscriber.
		if (callbackContext != null) {
			JSONObject _data = new JSONObject();
			try {
				_data.put("open", visible);
			} catch (JSONException e) {
			}
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, _data);
			pluginResult.h(true);
			callbackContext.d(pluginResult);
		}
	}
}
