/*
 * Cordova plugin that opens external targets. "launch" fires an ACTION_VIEW intent for a URI and
 * falls back to a second URI if that throws, and "openDeepLinkInBrowser" hands one URL to
 * BrowserLauncher. Neither path uses the callback, and the activity is cast to MainActivity before
 * the action is checked.
 */
package uk.co.zaldarix.plugins;

import android.content.Intent;
import android.net.Uri;

import app.payment.BrowserLauncher;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

import uk.co.zaldarix.mobile.ui.MainActivity;

public class ExternalApp extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        MainActivity activity = (MainActivity) cordova.getActivity();

        if ("launch".equals(action)) {
            launchApp(activity, args);
            return true;
        } else if ("openDeepLinkInBrowser".equals(action)) {
            openDeepLink(activity, args);
            return true;
        }

        return false;
    }

    public final void launchApp(MainActivity activity, JSONArray args) throws JSONException {
        String scheme = null;
        String fallbackUrl = null;

        // Both strings are read only when at least two args exist; otherwise scheme stays null,
        // Uri.parse throws, the catch absorbs it, and with no fallback nothing opens.
        if (args != null && args.length() > 1) {
            scheme = args.getString(0);
            fallbackUrl = args.getString(1);
        }

        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            activity.startActivity(appIntent);
        } catch (Exception e) {
            // Open the fallback URL when the first one cannot be opened
            if (fallbackUrl != null) {
                // An exception from this second start is not caught here and leaves execute.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
            }
        }
    }

    public final void openDeepLink(MainActivity activity, JSONArray args) throws JSONException {
        // Requires exactly one argument; any other count does nothing.
        if (args != null && args.length() == 1) {
            String url = args.getString(0);
            BrowserLauncher browserLauncher = BrowserLauncher.getInstance();
            browserLauncher.openUrl(activity, url);
        }
    }
}
