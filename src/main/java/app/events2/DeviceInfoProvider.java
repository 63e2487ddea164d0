package app.events2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * The default platform adapter: values persist in a SharedPreferences file per use case, and
 * callbacks run on the main thread.
 */
public class DeviceInfoProvider implements PlatformAdapter2 {

    public static final String STORED_ID_KEY = "CelebrusStoredId";

    public final SourceType useCase;
    public final Context context;
    public final boolean enableLocation;
    public final String tag;
    public final SharedPreferences prefs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile NetworkStateListener networkListener;
    public volatile CoordinateListener coordinateListener;

    public DeviceInfoProvider(SourceType useCase, Activity activity, Context globalContext,
            boolean enableLocation, String tag) {
        this.useCase = useCase;
        Context base = globalContext != null ? globalContext : activity;
        this.context = base.getApplicationContext() != null ? base.getApplicationContext() : base;
        this.enableLocation = enableLocation;
        this.tag = tag;
        this.prefs = context.getSharedPreferences("CelebrusCSA_" + useCase.name(), Context.MODE_PRIVATE);
    }

    @Override
    public SourceType getSettings() {
        return useCase;
    }

    @Override
    public void writePersisted(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public String readPersistedOrEmpty(String key) {
        String value = prefs.getString(key, null);
        return value == null ? "" : value;
    }

    /** Clears the session's values; the installation id stays. */
    @Override
    public void clearStorage() {
        String storedId = prefs.getString(STORED_ID_KEY, null);
        SharedPreferences.Editor editor = prefs.edit().clear();
        if (storedId != null) {
            editor.putString(STORED_ID_KEY, storedId);
        }
        editor.apply();
    }

    @Override
    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            AppHelper.logSilently(e);
            return "";
        }
    }

    @Override
    public String getPlatformName() {
        return "Android";
    }

    @Override
    public synchronized String getStoredId() {
        String id = prefs.getString(STORED_ID_KEY, null);
        if (id == null) {
            id = AppHelper.formatUuid(UUID.randomUUID());
            prefs.edit().putString(STORED_ID_KEY, id).apply();
        }
        return id;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public boolean isDebugBuild() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void setListener(NetworkStateListener listener) {
        this.networkListener = listener;
    }

    /** Kept only when the session asked for location. */
    @Override
    public void setCallback(CoordinateListener callback) {
        this.coordinateListener = enableLocation ? callback : null;
    }

    @Override
    public void runAsync(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public String getUserData() {
        try {
            return new org.json.JSONObject()
                    .put("storedId", getStoredId())
                    .put("appVersion", getAppVersion())
                    .put("platform", getPlatformName())
                    .put("osVersion", getOsVersion())
                    .put("useCase", useCase.name())
                    .toString();
        } catch (org.json.JSONException e) {
            AppHelper.logError(e);
            return "{}";
        }
    }
}
