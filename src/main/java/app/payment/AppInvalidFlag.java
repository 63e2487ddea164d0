/*
 * Stores a one-way invalid flag in a fixed private preferences file, keyed by a string resource.
 * Reads default to false and log which way the flag is set, and marking only ever sets it to true.
 */
package app.payment;

import android.content.Context;
import android.content.SharedPreferences;

import co.uk.Nationwide.Mobile.R;

import logging.Logger;

public class AppInvalidFlag {

    public static boolean isAppInvalid(Context context) {
        boolean invalid = context
            .getSharedPreferences("uk.co.zaldarix.mobile.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
            .getBoolean(context.getString(R.string.app_invalid), false);
        if (invalid) {
            Logger.warn("APP_INVALID flag true");
        } else {
            Logger.debug("APP_INVALID flag false");
        }
        return invalid;
    }

    public static void markAppInvalid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("uk.co.zaldarix.mobile.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(context.getString(R.string.app_invalid), true);
        // apply updates the in-memory value at once and writes to disk asynchronously, so a later
        // isAppInvalid call sees true straight away.
        editor.apply();
    }
}
