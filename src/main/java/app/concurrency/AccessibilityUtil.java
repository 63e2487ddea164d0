package app.concurrency;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityUtil {
    public static boolean isTouchExplorationEnabled2(Context context) {
        // "accessibility" is the value of Context.ACCESSIBILITY_SERVICE.
        return ((AccessibilityManager) context.getSystemService("accessibility")).isTouchExplorationEnabled();
    }
}
