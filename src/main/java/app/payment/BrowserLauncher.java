/*
 * Opens a URL in one chosen browser app, found by resolving a fixed https view intent. findBrowser
 * takes the default handler of that intent unless it is a system app; otherwise it takes the first
 * resolved activity that supportsHttpScheme accepts. openUrl then sends the URL to that activity
 * directly. getInstance lazily creates one shared instance.
 */
package app.payment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.Iterator;
import java.util.List;

import uk.co.zaldarix.mobile.ui.MainActivity;

public class BrowserLauncher {

    /**
     * Probe intent used only to resolve browsers; its own URL is never opened.
     */
    public static final Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.examplebank.example/"));

    public static BrowserLauncher instance = null;

    public synchronized static BrowserLauncher getInstance() {
        if (instance == null) {
            instance = new BrowserLauncher();
        }
        return instance;
    }

    public final ResolveInfo findBrowser(MainActivity mainActivity) {
        PackageManager pm = mainActivity.getApplicationContext().getPackageManager();

        // The default handler is used unless it belongs to a system app
        ResolveInfo mainRI = pm.resolveActivity(browseIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (mainRI != null && (mainRI.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return mainRI;
        }

        // GET_RESOLVED_FILTER fills each ResolveInfo.filter, which supportsHttpScheme reads;
        // MATCH_ALL asks for the unfiltered list.
        List<ResolveInfo> allRI = pm.queryIntentActivities(browseIntent, PackageManager.GET_RESOLVED_FILTER | PackageManager.MATCH_ALL);
        for (ResolveInfo ri : allRI) {
            if (!supportsHttpScheme(ri)) {
                continue;
            }
            return ri;
        }
        // Null means no acceptable browser was found, and openUrl then returns false.
        return null;
    }

    public static boolean supportsHttpScheme(ResolveInfo resolveInfo) {
        boolean hasHttp = false;
        boolean hasHttps = false;

        IntentFilter intentFilter = resolveInfo.filter;
        // Only a browsable VIEW filter with schemes and no authorities passes, so handlers limited
        // to particular hosts are rejected.
        if (intentFilter == null ||
            !intentFilter.hasAction(Intent.ACTION_VIEW) ||
            !intentFilter.hasCategory(Intent.CATEGORY_BROWSABLE) ||
            intentFilter.schemesIterator() == null ||
            intentFilter.authoritiesIterator() != null) {
            return false;
        }

        for (Iterator<String> it = intentFilter.schemesIterator(); it.hasNext(); ) {
            String scheme = it.next();
            hasHttp |= "http".equals(scheme);
            hasHttps |= "https".equals(scheme);
            // Both schemes are required: a filter listing only https returns false, while http
            // followed by https returns true on the second entry.
            if (hasHttp && hasHttps) {
                return true;
            }
        }
        return false;
    }

    public Boolean openUrl(MainActivity mainActivity, String url) {
        ResolveInfo browser = findBrowser(mainActivity);
        if (browser != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Setting both component and package sends the URL straight to the chosen browser,
            // bypassing the chooser and any other handler of the link.
            intent.setComponent(new ComponentName(browser.activityInfo.packageName, browser.activityInfo.name));
            intent.setPackage(browser.activityInfo.packageName);

            mainActivity.startActivity(intent);
            return true;
        }
        return false;
    }
}
