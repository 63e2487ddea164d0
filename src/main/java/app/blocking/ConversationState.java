/*
 * Holds process-wide conversation flags as mutable static fields with plain setters and no
 * synchronization, so any class can read or change them.
 */
package app.blocking;

import app.logging2.EvdeDexLog;

public class ConversationState {

    public static final String TAG = "f";

    public static boolean foreground = false;

    public static boolean conversationBackground;

    public static boolean visible;

    public static boolean isForeground() {
        return foreground;
    }

    @SuppressWarnings("unused")
    public static void setConversationBackground(boolean state) {
        EvdeDexLog.instance.debug(TAG, "Setting conversation background state to: " + state);
        // This is the only setter here that logs the new value before storing it.
        conversationBackground = state;
    }

    @SuppressWarnings("unused")
    public static void setVisible(boolean state) {
        visible = state;
    }

    public static void setForeground(boolean state) {
        foreground = state;
    }

}
