/*
 * Reports whether touch exploration is switched on, by asking the given context's accessibility
 * system service.
 */
package app.concurrency;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityUtil {
    public static boolean isTouchExplorationEnabled(Context context) {
        return ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isTouchExplorationEnabled();
    }
}
