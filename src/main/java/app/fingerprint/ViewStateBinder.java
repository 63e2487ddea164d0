/*
 * Writes the analytics tracker into the given BaseDialogFragment's analyticsHelper field and
 * changes nothing else.
 */
package app.fingerprint;

import analytics2.AnalyticsTracker;

public final class ViewStateBinder {

    public static void bindState(
        BaseDialogFragment baseDialogFragment,
        AnalyticsTracker analyticsTracker
    ) {
        baseDialogFragment.analyticsHelper = analyticsTracker;
    }
}
