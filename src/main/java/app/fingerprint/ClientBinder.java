/*
 * Static helpers that fill two MessageFragment fields: the tracker goes into analyticsHelper and
 * the dialog style goes into messages.
 */
package app.fingerprint;

import analytics2.AnalyticsTracker;
import app.util3.DialogStyle;

public final class ClientBinder {

    public static void bindClient(
        MessageFragment messageFragment,
        AnalyticsTracker analyticsTracker
    ) {
        messageFragment.analyticsHelper = analyticsTracker;
    }

    public static void bindHandler(
        MessageFragment messageFragment,
        DialogStyle dialogStyle
    ) {
        messageFragment.messages = dialogStyle;
    }
}
