package app.concurrency;

import android.content.res.Resources;

import app.core.AppContextHolder;

/**
 * The resources of the application context that the chat SDK was started with.
 */
public final class ResourcesHolder {
    private ResourcesHolder() {
    }

    public static Resources getResources() {
        return AppContextHolder.instance.getContext().getResources();
    }
}
