/*
 * Cordova plugin that maps action names sent from JavaScript to handlers, which read positional
 * arguments from the JSONArray and pass them to the session store of the object from b.a(), cast
 * to MainActivity, or to t0_2.m. execute is the entry point. trackState and trackAction share the
 * same argument parsing, both build their map through toMap, and both send JSON errors to the
 * callback's a() instead of throwing.
 */
package com.adobe.PhoneGapPlugin;

import com.adobe.marketing.mobile.t0_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import logging.Logger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.zaldarix.mobile.ui.MainActivity;

public class ADBMobile_PhoneGap extends CordovaPlugin {
	@Override
	public boolean execute(String action, JSONArray deatils, final CallbackContext callbackContext) throws JSONException {
		// Known actions return true; unknown actions report false.
		Boolean flagAction = false;
		switch (action) {
		case "setBiometryActivationStatus":
			// handleBiometryActivation catches its own errors, so the callback's e() is still
			// called when the boolean could not be read.
			handleBiometryActivation(deatils);
			callbackContext.e();
			flagAction = true;
			break;
		case "setLoginType":
			// getString(0) is outside any try, so a missing argument throws JSONException out of
			// execute rather than reaching the callback.
			String value = deatils.getString(0);
			((MainActivity) b.a()).sessionStore.setLoginType(value);
			callbackContext.e();
			flagAction = true;
			break;
		case "trackAction":
			trackAction(deatils, callbackContext);
			flagAction = true;
			break;
		case "trackState":
			trackState(deatils, callbackContext);
			flagAction = true;
			break;
		default:
			flagAction = false;
		}
		return flagAction;
	}

	public final void trackState(JSONArray deatils, CallbackContext callbackContext) {
		String key = null;
		Map<String, String> data = null;

		try {
			// Argument 0 is either the String key or, when it is any other non-null value, an
			// object turned into data; a number here makes getJSONObject throw. With [{"a":"1"},
			// {"b":"2"}], key stays null and data ends as {b=2}, since argument 1 replaces it.
			if (deatils.get(0) != JSONObject.NULL && deatils.get(0).getClass() == String.class) {
				key = deatils.getString(0);
			} else if (deatils.get(0) != JSONObject.NULL) {
				JSONObject json = deatils.getJSONObject(0);
				if (json != null && json.length() > 0) {
					data = toMap(json);
				}
			}
			// get(1) throws when the array has only one element, which ends in the catch below. An
			// empty object leaves data as argument 0 set it, so ["Home", {}] tracks key "Home"
			// with null data.
			if (deatils.get(1) != JSONObject.NULL) {
				JSONObject json = deatils.getJSONObject(1);
				if (json != null && json.length() > 0) {
					data = toMap(json);
				}
			}
			((MainActivity) b.a()).sessionStore.trackState(key, data);
			((MainActivity) b.a()).sessionStore.trackSenchaData(data);
			callbackContext.e();
		} catch (JSONException e) {
			Logger.error(e, "Error during tracking state");
			callbackContext.a(e.getMessage());
		}
	}

	public final void trackAction(JSONArray deatils, CallbackContext callbackContext) {
		String key = null;
		Map<String, String> data = null;

		try {
			// Parsed exactly as in trackState; only the call that receives key and data differs.
			if (deatils.get(0) != JSONObject.NULL && deatils.get(0).getClass() == String.class) {
				key = deatils.getString(0);
			} else if (deatils.get(0) != JSONObject.NULL) {
				JSONObject json = deatils.getJSONObject(0);
				if (json != null && json.length() > 0) {
					data = toMap(json);
				}
			}
			if (deatils.get(1) != JSONObject.NULL) {
				JSONObject json = deatils.getJSONObject(1);
				if (json != null && json.length() > 0) {
					data = toMap(json);
				}
			}
			t0_2.m(key, data);
			((MainActivity) b.a()).sessionStore.trackSenchaData(data);
			callbackContext.e();
		} catch (JSONException e) {
			Logger.error(e, "Error during tracking action");
			callbackContext.a(e.getMessage());
		}
	}

	public final void handleBiometryActivation(JSONArray details) {
		try {
			((MainActivity) b.a()).sessionStore.setBiometricStatus(details.getBoolean(0));
		} catch (Exception e) {
			Logger.error(e, "Error during setBiometryActivationStatus");
		}
	}

	/**
	 * Keys whose getString fails are logged and skipped, so the map may hold fewer entries than
	 * the object.
	 */
	public final Map<String, String> toMap(JSONObject object) {
		HashMap<String, String> map = new HashMap<>();

		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			try {
				String value = object.getString(key);
				map.put(key, value);
			} catch (JSONException e) {
				Logger.error(e, "Error during getting hashmap from JSON");
			}
		}
		return map;
	}
}
