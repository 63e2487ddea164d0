// Stand-in for Apache Cordova's CordovaPreferences (org.apache.cordova:framework is not served by
// the registry): the <preference> values of config.xml, names compared without case. Extras of
// the starting intent, set with f (setPreferencesBundle), take precedence over them.
package org.apache.cordova;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CordovaPreferences {
    private final HashMap<String, String> prefs = new HashMap<>(20);
    private Bundle preferencesBundleExtras;

    public void set(String name, String value) {
        prefs.put(name.toLowerCase(Locale.ENGLISH), value);
    }

    public Map<String, String> getAll() {
        return prefs;
    }

    public void setPreferencesBundle(Bundle extras) {
        this.preferencesBundleExtras = extras;
    }

    /** setPreferencesBundle, under the short name that CordovaFragment calls. */
    public void f(Bundle extras) {
        setPreferencesBundle(extras);
    }

    public String getString(String name, String defaultValue) {
        if (preferencesBundleExtras != null) {
            Object extra = preferencesBundleExtras.get(name.toLowerCase(Locale.ENGLISH));
            if (extra != null) {
                return extra.toString();
            }
        }
        String value = prefs.get(name.toLowerCase(Locale.ENGLISH));
        return value != null ? value : defaultValue;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        String value = getString(name, null);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }
}
