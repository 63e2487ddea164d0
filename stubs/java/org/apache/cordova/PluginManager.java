// Stand-in for Apache Cordova's PluginManager (org.apache.cordova:framework is not served by the
// registry): the plugins of one web view. A plugin is made from its entry on its first call (or
// when the web view starts, for onload entries), and exec runs a call from the page: the plugin's
// execute gets a fresh CallbackContext, which exec returns so that its results can be read.
package org.apache.cordova;

import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    private static final String TAG = "PluginManager";

    private final Map<String, PluginEntry> entries = new LinkedHashMap<>();
    private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<>();
    private final CordovaWebView webView;
    private final CordovaInterface cordova;
    private final CordovaPreferences preferences;

    public PluginManager(CordovaWebView webView, CordovaInterface cordova, Collection<PluginEntry> pluginEntries,
                         CordovaPreferences preferences) {
        this.webView = webView;
        this.cordova = cordova;
        this.preferences = preferences;
        if (pluginEntries != null) {
            for (PluginEntry entry : pluginEntries) {
                addService(entry);
            }
        }
    }

    public synchronized void addService(PluginEntry entry) {
        entries.put(entry.service, entry);
        if (entry.plugin != null) {
            entry.plugin.privateInitialize(entry.service, cordova, webView, preferences);
            plugins.put(entry.service, entry.plugin);
        }
    }

    /** Makes the plugins whose entries ask to be made at start. */
    public void init() {
        ArrayList<PluginEntry> startEntries = new ArrayList<>();
        synchronized (this) {
            for (PluginEntry entry : entries.values()) {
                if (entry.onload) {
                    startEntries.add(entry);
                }
            }
        }
        for (PluginEntry entry : startEntries) {
            getPlugin(entry.service);
        }
    }

    /** The plugin of a service, made on first use; null for an unknown service or class. */
    public synchronized CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin != null) {
            return plugin;
        }
        PluginEntry entry = entries.get(service);
        if (entry == null) {
            return null;
        }
        try {
            plugin = (CordovaPlugin) Class.forName(entry.pluginClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.e(TAG, "Cannot make plugin " + entry.pluginClass, e);
            return null;
        }
        plugin.privateInitialize(service, cordova, webView, preferences);
        plugins.put(service, plugin);
        return plugin;
    }

    /**
     * Runs one call of the page on the caller's thread. An unknown service is answered with
     * CLASS_NOT_FOUND_EXCEPTION, an action the plugin does not know with INVALID_ACTION, and
     * arguments that the plugin cannot read with JSON_EXCEPTION.
     */
    public CallbackContext exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return callbackContext;
        }
        try {
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage()));
        }
        return callbackContext;
    }

    /** Offers a message to each plugin made so far, then to the host; the first answer wins. */
    public Object postMessage(String id, Object data) {
        ArrayList<CordovaPlugin> made;
        synchronized (this) {
            made = new ArrayList<>(plugins.values());
        }
        for (CordovaPlugin plugin : made) {
            Object answer = plugin.onMessage(id, data);
            if (answer != null) {
                return answer;
            }
        }
        return cordova.onMessage(id, data);
    }

    public void onDestroy() {
        ArrayList<CordovaPlugin> made;
        synchronized (this) {
            made = new ArrayList<>(plugins.values());
        }
        for (CordovaPlugin plugin : made) {
            plugin.onDestroy();
        }
    }
}
