/*
 * Reads the installed app's version code and name from the package manager and returns them as an
 * AppVersion, or null when they cannot be read. The SDK level comes from the given BuildInfo and
 * picks which platform calls are used.
 */
package app.version;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import appinfo.AppVersion;

import platform.BuildInfo;

import config.AppConfig;

public class AppVersionTracker {

    public static final String TAG = AppConfig.logTagPrefix + "AppVersionTracker";

    public final Context context;
    public final BuildInfo buildInfo;

    public AppVersionTracker(Context context, BuildInfo buildInfo) {
        this.context = context;
        this.buildInfo = buildInfo;
    }

    @SuppressLint("NewApi")
    public AppVersion currentVersion() {
        try {
            // From API 33 the overload taking PackageInfoFlags is used, and older levels use the
            // int-flags overload. In both cases flags of 0 ask for no extra data.
            PackageInfo packageInfo =
                    buildInfo.sdkVersion() >= 33
                            ? context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.PackageInfoFlags.of(0))
                            : context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) return null;

            // getLongVersionCode exists only from API 28; earlier levels read the int versionCode
            // field, which is widened to long.
            long versionCode = buildInfo.sdkVersion() >= 28 ?
                    packageInfo.getLongVersionCode() :
                    packageInfo.versionCode;
            String versionName = packageInfo.versionName;

            return new AppVersion(versionCode, versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged only when debug is enabled, and null is returned.
            if (AppConfig.INSTANCE.getDebugEnabled()) Log.w(TAG, "Failed to determine app version from PackageInfo", e);
        }
        return null;
    }
}
