// Stand-in for Apache Cordova's ConfigXmlParser (org.apache.cordova:framework is not served by the
// registry): reads the app's res/xml/config.xml. Each <feature name="S"> with
// <param name="android-package" value="CLASS"/> (and optionally <param name="onload"
// value="true"/>) becomes a plugin entry, each <preference name="N" value="V"/> a preference, and
// <content src="..."/> the launch URL. CordovaFragment calls it through the short names f (parse),
// b (getPluginEntries) and c (getPreferences).
package org.apache.cordova;

import android.content.Context;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class ConfigXmlParser {
    private static final String TAG = "ConfigXmlParser";
    private static final String ASSET_WWW = "file:///android_asset/www/";
    private static final Pattern SCHEME = Pattern.compile("^[a-z-]+://.*", Pattern.CASE_INSENSITIVE);

    private String launchUrl = ASSET_WWW + "index.html";
    private final CordovaPreferences prefs = new CordovaPreferences();
    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<>(20);

    public CordovaPreferences getPreferences() {
        return prefs;
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public String getLaunchUrl() {
        return launchUrl;
    }

    /** Reads R.xml.config of the context's package; without one there are no plugins. */
    public void parse(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            Log.e(TAG, "res/xml/config.xml is missing");
            return;
        }
        parse(context.getResources().getXml(id));
    }

    public void parse(XmlPullParser xml) {
        String service = null;
        String pluginClass = null;
        boolean onload = false;
        try {
            int eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = xml.getName();
                    if ("feature".equals(tag)) {
                        service = xml.getAttributeValue(null, "name");
                        pluginClass = null;
                        onload = false;
                    } else if ("param".equals(tag) && service != null) {
                        String name = xml.getAttributeValue(null, "name");
                        String value = xml.getAttributeValue(null, "value");
                        if ("android-package".equals(name)) {
                            pluginClass = value;
                        } else if ("onload".equals(name)) {
                            onload = "true".equals(value);
                        }
                    } else if ("preference".equals(tag)) {
                        String name = xml.getAttributeValue(null, "name");
                        String value = xml.getAttributeValue(null, "value");
                        if (name != null && value != null) {
                            prefs.set(name, value);
                        }
                    } else if ("content".equals(tag)) {
                        String src = xml.getAttributeValue(null, "src");
                        if (src != null) {
                            launchUrl = SCHEME.matcher(src).matches() ? src : ASSET_WWW + src;
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    if (service != null && pluginClass != null) {
                        pluginEntries.add(new PluginEntry(service, pluginClass, onload));
                    }
                    service = null;
                }
                eventType = xml.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot read config.xml", e);
        }
    }

    /** parse(Context). */
    public void f(Context context) {
        parse(context);
    }

    /** getPluginEntries. */
    public ArrayList<PluginEntry> b() {
        return getPluginEntries();
    }

    /** getPreferences. */
    public CordovaPreferences c() {
        return getPreferences();
    }
}
