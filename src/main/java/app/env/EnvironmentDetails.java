package app.env;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The environment that the SDK runs in, as MessagingSdk logs it when it initialises: the host app
 * and its version, the Android release and the device, and the app key.
 */
public final class EnvironmentDetails {

    private EnvironmentDetails() {
    }

    public static String format(Context context, String title, String appKey) {
        String appVersion = "unknown";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays unknown
        }
        return title + ":\n"
                + "App: " + context.getPackageName() + " " + appVersion + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "App key: " + appKey;
    }
}
