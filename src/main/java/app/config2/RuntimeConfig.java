/*
 * Reads configuration values from Android resources and lets entries in a private
 * SharedPreferences file override them. Each override is keyed by the resource id written as a
 * decimal string. Each getter first loads the resource value as the default, then returns the
 * stored override if one exists, so an id with no resource still fails even when an override is
 * stored. A raw JSON resource lists which field names may be overridden, and buildKeyNameMap joins
 * that list with the int constants of a given class. clear drops every override at once.
 */
package app.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.BoolRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.concurrency.DocumentControllerResult;
import app.concurrency.ResourcesHolder;
import app.core.AppContextHolder;
import app.core.MiscResourceIds;
import app.logging2.EvdeDexLog;
import errors.ErrorCode;

public class RuntimeConfig {

	private static final String TAG = "Configuration";
	private static final String PREF_NAME = "lp_runtime_config";

	/**
	 * Opened through the global application context on each call, so every getter and clear work
	 * on the same named file.
	 */
	public static SharedPreferences getPreferences() {
		return AppContextHolder.instance.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static class ConfigKeysLoader {
		/**
		 * Returns the whole raw resource decoded as UTF-8, or null after logging when reading it
		 * throws an IOException.
		 */
		public static String readKeysJson() {

			try {
				InputStream stream = ResourcesHolder.getResources().openRawResource(MiscResourceIds.miscResourceId);
				byte[] buffer = new byte[stream.available()];
				stream.read(buffer);
				stream.close();
				return new String(buffer, StandardCharsets.UTF_8);
			} catch (IOException e) {
				EvdeDexLog.instance.error(TAG, ErrorCode.ERR_00000033, "IOException while loading configurationKeys from disk.", e);
			}
			return null;
		}
	}

	/**
	 * Expects a JSON object whose "runtimeConfigurationKeys" array holds field names, and
	 * duplicate names collapse in the set. A JSONException is logged, and the names gathered
	 * before it are returned, possibly none.
	 */
	public static Set<String> loadConfigurationKeys() {
		Set<String> keys = new HashSet<>();
		try {
			JSONObject myConfigKeys = new JSONObject(ConfigKeysLoader.readKeysJson());

			JSONArray runtimeConfigurationKeys = myConfigKeys.getJSONArray("runtimeConfigurationKeys");

			for (int t = 0; t < runtimeConfigurationKeys.length(); t++) {
				keys.add(runtimeConfigurationKeys.getString(t));
			}
		} catch (JSONException e) {
			EvdeDexLog.instance.error(TAG, ErrorCode.ERR_00000032, "JSONException while parsing configurationKeys JSON.", e);
		}
		return keys;
	}

	/**
	 * Maps each public field's int value to the field's name when that name is in the allowed key
	 * list; for example, a listed field FOO = 7 gives 7 -> "FOO". getInt(null) only reads static
	 * fields, and any exception ends the loop and returns the entries added so far. A null class
	 * gives an empty map, and when two fields share a value the one getFields lists last wins.
	 */
	public static HashMap<Integer, String> buildKeyNameMap(Class<?> configurationClz) {
		HashMap<Integer, String> keyMap = new HashMap<>();
		if (configurationClz != null) {
			try {
				Field[] droppableFields = configurationClz.getFields();
				Set<String> keysToSet = loadConfigurationKeys();

				for (Field field : droppableFields) {
					if (field != null) {
						int key = field.getInt(null);
						if (keysToSet.contains(field.getName())) keyMap.put(key, field.getName());
					}
				}
			} catch (Exception e) {
				EvdeDexLog.instance.error(TAG, ErrorCode.ERR_00000031, "Failed to generate key-value map.", e);
			}
		}
		return keyMap;
	}

	// region getConfig
	public static boolean getBoolean(@BoolRes int configKey) throws Resources.NotFoundException {
		Context context = AppContextHolder.instance.getContext();
		boolean defValue = context.getResources().getBoolean(configKey);
		// The override key is the id as text, so resource id 42 would be looked up under "42".
		return getPreferences().getBoolean(String.valueOf(configKey), defValue);
	}

	public static float getDimension2(@DimenRes int configKey) {
		return getDimensionInUnit(configKey, TypedValue.COMPLEX_UNIT_DIP);
	}

	/**
	 * Converts the resource from pixels to the requested unit and uses that as the default for the
	 * stored float override. The override itself is returned as stored, whatever unit is asked
	 * for. An unsupported unit logs a warning and leaves the default at 0, and a missing resource
	 * returns -1.
	 */
	public static float getDimensionInUnit(@DimenRes int configKey, int dimensionUnit) {
		float rawDimension = 0;
		Context context = AppContextHolder.instance.getContext();
		try {
			SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			switch (dimensionUnit) {
				case TypedValue.COMPLEX_UNIT_PX:
					rawDimension = context.getResources().getDimension(configKey);
					break;
				case TypedValue.COMPLEX_UNIT_DIP:
					rawDimension = DocumentControllerResult.pxToDp(context.getResources().getDimension(configKey), context);
					break;
				case TypedValue.COMPLEX_UNIT_SP:
					rawDimension = DocumentControllerResult.pxToSp(context.getResources().getDimension(configKey), context);
					break;
				default:
					EvdeDexLog.instance.warning(TAG, "not supported unit");
					break;
			}
			return prefs.getFloat(String.valueOf(configKey), rawDimension);
		} catch (Resources.NotFoundException nfe) {
			EvdeDexLog.instance.error(TAG, ErrorCode.ERR_0000002F, "getDimension: ", nfe);
		}
		return -1;
	}

	/**
	 * Same override rule as getBoolean. A missing resource throws NotFoundException.
	 */
	public static int getInteger(@IntegerRes int configKey) throws Resources.NotFoundException {
		Context context = AppContextHolder.instance.getContext();
		int defValue = context.getResources().getInteger(configKey);
		return getPreferences().getInt(String.valueOf(configKey), defValue);
	}

	public static String getString(@StringRes int configKey) throws Resources.NotFoundException {
		Context context = AppContextHolder.instance.getContext();
		String defValue = context.getResources().getString(configKey);
		return getPreferences().getString(String.valueOf(configKey), defValue);
	}
	// endregion

	public static void clear() {
		// apply() updates the in-memory preferences at once and writes them to disk in the
		// background.
		getPreferences().edit().clear().apply();
	}
}
