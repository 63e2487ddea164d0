package app.events2;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The SDK's hooks into the Android UI and web layer: the user agent it reports, the session
 * cookies it shares with tracked sites, and reading page titles and text fields.
 */
public abstract class PlatformAdapter {

    @Nullable
    public abstract String getUserAgent(SourceType type);

    /** Shares the visitor id with each tracked site as a cookie. */
    public abstract void setCookies(@Nullable String[] urls, @Nullable String visitorId) throws Throwable;

    /** The page title of the activity. */
    @Nullable
    public abstract CharSequence maskValue(Activity activity);

    /** The view with the given resource name (the id as written in a layout), or null. */
    @Nullable
    public abstract View findViewById(Activity activity, CharSequence id);

    @Nullable
    public abstract CharSequence getViewText(View view);
}
