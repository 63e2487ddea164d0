// Stand-in for Apache Cordova's Config (org.apache.cordova:framework is not served by the
// registry): config.xml read once for the activity, with the intent's extras over its preferences.
// CordovaFragment calls init under the short name a.
package org.apache.cordova;

import android.app.Activity;

public class Config {
    private static ConfigXmlParser parser;

    private Config() {
    }

    public static synchronized void init(Activity activity) {
        parser = new ConfigXmlParser();
        parser.parse(activity);
        parser.getPreferences().setPreferencesBundle(activity.getIntent().getExtras());
    }

    /** init. */
    public static void a(Activity activity) {
        init(activity);
    }

    /** The launch URL of config.xml, or null before init. */
    public static synchronized String getStartUrl() {
        return parser == null ? null : parser.getLaunchUrl();
    }
}
