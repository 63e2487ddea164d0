package app.concurrency;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts a size in pixels into the device-independent units of the given context's display:
 * density-independent pixels (pxToDp) or scaled pixels, which follow the font scale (pxToSp).
 */
public final class DocumentControllerResult {
    private DocumentControllerResult() {
    }

    public static float pxToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / metrics.density;
    }

    public static float pxToSp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / (metrics.density * context.getResources().getConfiguration().fontScale);
    }
}
