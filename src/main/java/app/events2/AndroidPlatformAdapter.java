package app.events2;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The platform adapter over the Android framework: cookies go to the WebView CookieManager.
 */
public class AndroidPlatformAdapter extends PlatformAdapter {

    public static final String COOKIE_NAME = "CelebrusPersisted";

    @Nullable
    @Override
    public String getUserAgent(SourceType type) {
        return CommunicationClient.getUserAgent() + (type == null ? "" : " " + type.name());
    }

    @Override
    public void setCookies(@Nullable String[] urls, @Nullable String visitorId) throws Throwable {
        if (urls == null || visitorId == null) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        for (String url : urls) {
            String host = url.trim();
            if (!host.isEmpty()) {
                manager.setCookie(host, COOKIE_NAME + "=" + visitorId);
            }
        }
        manager.flush();
    }

    @Nullable
    @Override
    public CharSequence maskValue(Activity activity) {
        return activity == null ? null : activity.getTitle();
    }

    @Nullable
    @Override
    public View findViewById(Activity activity, CharSequence id) {
        if (activity == null || id == null) {
            return null;
        }
        int resId = activity.getResources().getIdentifier(id.toString(), "id", activity.getPackageName());
        return resId == 0 ? null : activity.findViewById(resId);
    }

    @Nullable
    @Override
    public CharSequence getViewText(View view) {
        return view instanceof TextView ? ((TextView) view).getText() : null;
    }
}
